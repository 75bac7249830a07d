/*
 * Robolectric test of creating a Paan shop with CreateServiceActivity, from the launcher and from
 * a direct start. Seller.createShop runs the full launcher path with a gallery photo, and the test
 * then reads SERVICE and SERVICE_OWNER through Seller.read and the recorded starts through
 * Seller.started. The other tests drive the form by hand: validation of an empty name, a camera
 * photo returned through the FileProvider Uri, the online box, a login dialog for a signed-out
 * user, and a photo removed before saving.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CreateShopTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from an empty store with the seller signed in as Seller.EMAIL, which
        // the owner checks rely on.
        Seller.reset();
    }

    /** Launcher → Create Paan shop → form with a gallery photo → SERVICE and SERVICE_OWNER, then the confirmation. */
    @Test
    public void createsShopFromTheLauncher() throws Exception {
        Map<String, Object> shop = Seller.createShop("Ravi Paan Corner");
        // The confirmation is the last screen: nothing opens over it.
        List<String> started = Seller.started();
        assertEquals(Confirm.class.getName(), started.get(started.size() - 1));

        // The category comes from the launcher's Paan choice, and a new shop is stored with status
        // "A".
        assertEquals("Paan", shop.get("serviceCategory"));
        assertEquals(Seller.EMAIL, shop.get("serviceOwnedBy"));
        assertEquals("400001", shop.get("pinCode"));
        assertEquals("A", shop.get("status"));
        // A gallery photo is stored by its file: Uri.
        assertTrue(String.valueOf(shop.get("imageId")).startsWith("file:"));
        // Only one SERVICE_OWNER entry exists, and it links the shop's id to the owner's e-mail.
        Map<String, Object> owner = Seller.read("SERVICE_OWNER").values().iterator().next();
        assertEquals(shop.get("serviceID"), owner.get("serviceId"));
        assertEquals(Seller.EMAIL, owner.get("serviceOwnerEmail"));
    }

    /** The form stops at an empty shop name; a camera photo is uploaded and the online box is kept. */
    @Test
    public void emptyNameIsRefusedAndCameraPhotoAndOnlineAreSaved() throws Exception {
        // The extra is given as when the form is opened for a catalogue type; the class name is
        // set by package so the intent resolves inside the app.
        Intent intent = new Intent().putExtra("catalogueType", "SweetPaan");
        CreateServiceActivity create = Robolectric.buildActivity(CreateServiceActivity.class,
                intent.setClassName("com.telnovo.paanhut", CreateServiceActivity.class.getName())).setup().get();
        create.findViewById(R.id.imageView).performClick();
        create.findViewById(R.id.image_camera).performClick();
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is handed an output Uri from the app's FileProvider authority, so the photo
        // is written to a file the app owns.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telnovo.paanhut.provider", output.getAuthority());
        // Seller.shoot is given the output Uri before the result is delivered.
        Seller.shoot(create, output);
        // The result carries no data intent, so the saved photo can only come from the Uri in
        // EXTRA_OUTPUT.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.idle();

        Seller.type(create, R.id.ownerName, "Ravi Kumar");
        Seller.type(create, R.id.description, "Sweet paan");
        Seller.type(create, R.id.mobile, "5550100200");
        Seller.type(create, R.id.address, "12 Market Road");
        Seller.type(create, R.id.txt_pin_code, "400001");
        ((CheckBox) create.findViewById(R.id.online)).setChecked(true);
        // Everything but the shop name is filled in, so the only check that can fail is the name.
        create.findViewById(R.id.fab).performClick();
        TestSupport.idle();
        // The error sits on the name's TextInputLayout, and no SERVICE entry is written.
        assertEquals("Enter Service Name!", ((TextInputLayout) create.findViewById(R.id.txtLayout_name)).getError());
        assertTrue(Seller.read("SERVICE").isEmpty());

        Seller.type(create, R.id.name, "Sweet Corner");
        create.findViewById(R.id.fab).performClick();
        TestSupport.idle();
        Map<String, Object> shop = Seller.read("SERVICE").values().iterator().next();
        // The checked online box is stored as onlineMode "Y", and the camera photo is saved under
        // a name ending in ".png".
        assertEquals("Y", shop.get("onlineMode"));
        assertTrue(String.valueOf(shop.get("imageId")).endsWith(".png"));
        Intent confirm = shadowOf(create).getNextStartedActivity();
        assertEquals(Confirm.class.getName(), confirm.getComponent().getClassName());
    }

    /**
     * An e-mail kept from an earlier sign-in with nobody signed in now still gets the login dialog;
     * signed in, a photo picked and then removed is not uploaded: the form asks for one.
     */
    @Test
    public void signedOutSellerMustLogInAndARemovedPhotoIsNotSaved() throws Exception {
        // Signs everyone out; only the stored "email" preference remains from an earlier sign-in.
        TestSupport.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("email", Seller.EMAIL).commit();
        Intent intent = new Intent().setClassName("com.telnovo.paanhut", CreateServiceActivity.class.getName());
        Robolectric.buildActivity(CreateServiceActivity.class, intent).setup();
        Dialog login = ShadowDialog.getLatestDialog();
        // A kept e-mail is not treated as a sign-in: the form shows a dialog with the Google
        // button.
        assertTrue(login != null && login.isShowing() && login.findViewById(R.id.google) != null);

        TestSupport.signIn(Seller.EMAIL, "Ravi Kumar");
        // A new form is built after the sign-in; the one with the login dialog is not reused.
        CreateServiceActivity create = Robolectric.buildActivity(CreateServiceActivity.class, intent).setup().get();
        create.findViewById(R.id.imageView).performClick();
        create.findViewById(R.id.image_gallery).performClick();
        Seller.pickFromGallery(create, Seller.photo(new File(create.getCacheDir(), "shop.png")));
        // The photo picked from the gallery is removed before saving, so the form has no photo.
        create.findViewById(R.id.image_remove).performClick();
        Seller.type(create, R.id.name, "Ravi Paan Corner");
        Seller.type(create, R.id.description, "Banarasi paan");
        Seller.type(create, R.id.mobile, "5550100200");
        Seller.type(create, R.id.address, "12 Market Road");
        Seller.type(create, R.id.txt_pin_code, "400001");
        create.findViewById(R.id.fab).performClick();
        TestSupport.idle();
        // Every text field is valid, so the missing photo is what stops the save, and nothing is
        // written to SERVICE.
        assertEquals("Upload Paan Shop Photo!", ShadowToast.getTextOfLatestToast());
        assertTrue(Seller.read("SERVICE").isEmpty());
    }
}
