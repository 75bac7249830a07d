/*
 * Edits an existing shop from the dashboard's Others tab and checks what the saved SERVICE record
 * keeps. A camera photo and new fields are saved, while admin-set fields and country-coded numbers
 * stay intact. A removed photo leaves no image ids. The confirmation screen's Continue leads on to
 * the owner's catalogue service.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.catalogue.EditCatalogueServiceActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditShopTest {

    @Before
    public void setUp() throws Exception {
        Seller.reset();
    }

    /**
     * Seller home → Dashboard → Others → Edit: a new name, pin code and camera photo are saved, and
     * what the admin console set on the shop (licence, open/close) survives the edit.
     */
    @Test
    public void editsShopFromTheDashboard() throws Exception {
        // The licence and open/close fields are written after creation, like an admin console
        // would write them. The edit form never shows them, so the save must not drop them.
        Map<String, Object> shop = Seller.createShop("Ravi Paan Corner");
        String id = (String) shop.get("serviceID");
        Map<String, Object> admin = new HashMap<>();
        admin.put("licenceType", "PAID");
        admin.put("licenceKey", "KEY-1");
        admin.put("shopOpenClose", "O");
        Seller.adminSets("SERVICE/" + id, admin);

        DashboardActivity dashboard = Seller.dashboard();
        Seller.tab(dashboard, R.id.navigation_others);
        dashboard.findViewById(R.id.txt_edit).performClick();
        EditCatalogueServiceActivity edit = Seller.next(dashboard, EditCatalogueServiceActivity.class);
        // The edit form must come up pre-filled with the current name somewhere in its views.
        assertTrue(TestSupport.texts(edit.getWindow().getDecorView()).contains("Ravi Paan Corner"));

        // The photo picker opens from the image, and its camera option starts a for-result request
        // carrying an EXTRA_OUTPUT file URI.
        edit.findViewById(R.id.imageView).performClick();
        edit.findViewById(R.id.image_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telnovo.paanhut.provider", output.getAuthority());
        // The photo is written where the URI points, and then RESULT_OK comes back with no data,
        // as a camera does when it saved to EXTRA_OUTPUT.
        Seller.shoot(edit, output);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Seller.type(edit, R.id.name, "Ravi Paan Palace");
        Seller.type(edit, R.id.txt_pin_code, "400002");
        edit.findViewById(R.id.btn_edit).performClick();
        TestSupport.idle();

        Map<String, Object> saved = Seller.read("SERVICE").get(id);
        assertEquals("Ravi Paan Palace", saved.get("serviceName"));
        assertEquals("400002", saved.get("pinCode"));
        assertEquals("PAID", saved.get("licenceType"));
        assertEquals("KEY-1", saved.get("licenceKey"));
        assertEquals("O", saved.get("shopOpenClose"));
        // A new photo must get a new imageId, stored as a PNG name.
        assertNotEquals(shop.get("imageId"), saved.get("imageId"));
        assertTrue(String.valueOf(saved.get("imageId")).endsWith(".png"));
        // The latest dialog shown while saving must be dismissed by the time the save completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After saving, the edit screen goes to Confirm, and the seller home is not started again.
        assertEquals(Confirm.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Seller.started().contains(BusinessHomeActivity.class.getName()));
    }

    /**
     * A removed photo stays removed, numbers stored with their country code keep it, and the
     * confirmation's Continue opens one add-product screen: the owner's catalogue (CA) service's.
     */
    @Test
    public void removedPhotoNumberCodesAndContinueToTheCatalogue() throws Exception {
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        Map<String, Object> numbers = new HashMap<>();
        // Both numbers are stored already prefixed with +91, and the dialingCode preference is
        // also "91". The save must keep them exactly as stored.
        numbers.put("mobile", "+919876543210");
        numbers.put("whatsAppNo", "+919876543211");
        Seller.adminSets("SERVICE/" + id, numbers);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("dialingCode", "91").commit();
        DashboardActivity dashboard = Seller.dashboard();
        Seller.tab(dashboard, R.id.navigation_others);
        dashboard.findViewById(R.id.txt_edit).performClick();
        EditCatalogueServiceActivity edit = Seller.next(dashboard, EditCatalogueServiceActivity.class);
        // The image's picker offers a remove option. After it, the save must clear both image
        // fields.
        edit.findViewById(R.id.imageView).performClick();
        edit.findViewById(R.id.image_remove).performClick();
        // A second shop s9, owned by the same seller with occupation code CA, is added after the
        // form opened. Continue must later pick this one.
        Map<String, Object> catalogue = new HashMap<>();
        catalogue.put("serviceID", "s9");
        catalogue.put("serviceOwnedBy", Seller.EMAIL);
        catalogue.put("serviceOccupationCode", "CA");
        Seller.adminSets("SERVICE/s9", catalogue);
        edit.findViewById(R.id.btn_edit).performClick();
        TestSupport.idle();

        Map<String, Object> saved = Seller.read("SERVICE").get(id);
        assertNull(saved.get("imageId"));
        assertNull(saved.get("fullImageId"));
        assertEquals("+919876543210", saved.get("mobile"));
        assertEquals("+919876543211", saved.get("whatsAppNo"));
        Confirm confirm = Seller.next(edit, Confirm.class);
        // Empties the started-screen record so the final check sees only what Continue starts.
        Seller.started();
        confirm.findViewById(R.id.login).performClick();
        TestSupport.idle();
        // next consumes the add-product intent, so an empty started() proves Continue started
        // exactly one screen, carrying s9's Service.
        AddCatalogueActivity add = Seller.next(confirm, AddCatalogueActivity.class);
        assertEquals("s9", ((Service) add.getIntent().getParcelableExtra("service")).getServiceID());
        assertTrue(Seller.started().isEmpty());
    }
}
