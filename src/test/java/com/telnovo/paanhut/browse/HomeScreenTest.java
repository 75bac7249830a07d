/*
 * Robolectric tests of PannHutHomeActivity. They cover opening it from a notification with images
 * in storage and a signed-in user, the drawer items and the intents they fire, and the account and
 * create-shop buttons for a guest and for an owner. They also cover the confirmation screen's
 * return home and the chosen location. Each test starts from TestSupport.reset, so no database
 * data, user or broadcast receivers remain from earlier tests. Screens are built by hand from the
 * intents the previous screen recorded, because Robolectric only records started activities and
 * does not open them.
 */
package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.home1.LocationSetupActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.registration.PinCodeModel;
import com.telnovo.paanhut.registration.UpdateProfileActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.telnovo.ContactUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/** The home screen, as the launcher and the app's notification handler start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /**
     * The twelve image views the home screen fills. As the comment in the first test states,
     * img_gajar shows paan_image_12, the one image that is not uploaded.
     */
    private static final int[] IMAGES = {R.id.img_tiffin, R.id.img_pizza, R.id.img_non_veg, R.id.img_ice,
            R.id.img_south, R.id.img_viryani, R.id.img_apple, R.id.img_banana, R.id.img_grapes,
            R.id.img_onion, R.id.img_palak, R.id.img_gajar};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * A plain MAIN intent with no extras, as the launcher would send it.
     */
    private PannHutHomeActivity launch() {
        return Browse.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void notificationOpensHomeWithStoredImagesAndSignedInHeader() throws Exception {
        // Any valid PNG serves. The same 8 by 8 bytes are uploaded for all eleven images.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // paan_image_12 (img_gajar) is left out: its spinner goes, the image stays hidden.
        for (int i = 1; i <= 11; i++) {
            FirebaseStorage.getInstance().getReference().child("HOME_IMAGES/paan_image_" + i + ".png")
                    .putBytes(png.toByteArray());
        }
        // Signed in before the home screen is built, so the header assertion below sees this user.
        TestSupport.signIn("asha@example.com", "Asha");

        // The app's own handler, as OneSignal calls it when the "view" button is tapped.
        Field handler = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        handler.setAccessible(true);
        ((OneSignal.OSNotificationOpenedHandler) handler.get(null)).notificationOpened(new OSNotificationOpenedResult(
                new OSNotification("Fresh paan today", null),
                new OSNotificationAction(OSNotificationAction.ActionType.ActionTaken, "view")));
        Application app = RuntimeEnvironment.getApplication();
        // The handler starts the screen from the application, so the intent is recorded on the
        // application's shadow rather than on an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PannHutHomeActivity.class.getName(), intent.getComponent().getClassName());
        // Started with the recorded intent, so whatever the handler put into it reaches the
        // screen; the toast below shows the notification's title.
        PannHutHomeActivity home = Browse.start(PannHutHomeActivity.class, intent);

        assertEquals("Fresh paan today", ShadowToast.getTextOfLatestToast());
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Login as\nasha@example.com",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.logged_in_user)).getText().toString());
        // Images load on other threads, so the test polls until the eleven uploaded views are
        // visible and the twelfth spinner is gone. waitFor does not fail on a timeout, so the
        // assertions below do the checking.
        Browse.waitFor(() -> {
            for (int id : IMAGES) {
                if (id != R.id.img_gajar && home.findViewById(id).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return home.findViewById(R.id.progressBar12).getVisibility() == View.GONE;
        });
        for (int id : IMAGES) {
            if (id != R.id.img_gajar) {
                ImageView image = home.findViewById(id);
                // The resource name is the assertion message, so a failure names the image that
                // stayed hidden.
                assertEquals(home.getResources().getResourceEntryName(id), View.VISIBLE, image.getVisibility());
                assertNotNull(image.getDrawable());
            }
        }
        assertEquals(View.GONE, home.findViewById(R.id.progressBar1).getVisibility());
        // INVISIBLE rather than GONE, so the missing image still keeps its space in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_gajar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progressBar12).getVisibility());
        assertTrue(TestSupport.texts(home.getWindow().getDecorView()).contains("Welcome to Paan Hut"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        PannHutHomeActivity home = launch();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Nobody is signed in after reset, so the header shows the guest label.
        assertEquals("Login as guest",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.logged_in_user)).getText().toString());

        // performIdentifierAction runs the item as a tap would. Each started intent is checked and
        // consumed before the next item is tapped.
        nav.getMenu().performIdentifierAction(R.id.about_telnovo, 0);
        assertEquals("https://exampleapps.example/about_exampleapps.html",
                Browse.next(home, WebViewActivity.class).getStringExtra("url"));
        nav.getMenu().performIdentifierAction(R.id.nav_my_order, 0);
        // As a guest, the orders item leads to sign-in.
        Browse.next(home, LoginActivity_Single_Sign_in.class);
        nav.getMenu().performIdentifierAction(R.id.nav_update, 0);
        // The update and more items open store pages by data URI, so only the data string is
        // compared.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.paanhut",
                shadowOf(home).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share wraps a send intent in a chooser. The text of the wrapped intent must end with the
        // app's store id.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.example.paanhut"));
        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleApps",
                shadowOf(home).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        // The contact screen is actually started, so its texts and mail button can be checked.
        ContactUsActivity contact = Browse.start(ContactUsActivity.class, Browse.next(home, ContactUsActivity.class));
        assertTrue(TestSupport.texts(contact.getWindow().getDecorView()).contains("Call: 5550100100"));
        contact.findViewById(R.id.txt_mail).performClick();
        // The mail button also opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(contact).getNextStartedActivity().getAction());

        nav.getMenu().performIdentifierAction(R.id.terms, 0);
        // The terms screen is started so the WebView's loaded URL can be read from its shadow; for
        // privacy, only the intent's url extra is checked.
        WebViewActivity terms = Browse.start(WebViewActivity.class, Browse.next(home, WebViewActivity.class));
        assertEquals("file:///android_asset/Terms_Conditions.html",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        nav.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertEquals("file:///android_asset/Privacy_Policy.html",
                Browse.next(home, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void accountAndCreateShopLeadToSignInShopCreationOrSellerHome() {
        // As a guest, both the dashboard button and the user text lead to sign-in.
        PannHutHomeActivity guest = launch();
        guest.findViewById(R.id.fab_dashboard).performClick();
        Browse.next(guest, LoginActivity_Single_Sign_in.class);
        guest.findViewById(R.id.txt_user).performClick();
        Browse.next(guest, LoginActivity_Single_Sign_in.class);

        TestSupport.signIn("ravi@example.com", "Ravi");
        PannHutHomeActivity home = launch();
        home.findViewById(R.id.btn_create_paan_shop).performClick();
        // Lets any queued database callback from the click run before the started screen is
        // checked.
        TestSupport.idle();
        assertEquals("Paan", Browse.next(home, CreateServiceActivity.class).getStringExtra("catalogueType"));

        // The owner's shop is saved: tapping create again leads to the seller home, the other type
        // still to shop creation.
        Service shop = Browse.shop("s1", "Ravi Paan", "Paan", "400001", "Meetha paan");
        // The owner is set after Browse.shop has saved the shop, so the shop is saved a second
        // time with the owner.
        shop.setServiceOwnedBy("ravi@example.com");
        FirebaseDatabase.getInstance().getReference("SERVICE").child("s1").setValue(shop);
        TestSupport.idle();
        // Writing the shop must not start a screen by itself; only the tap below may.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btn_create_paan_shop).performClick();
        TestSupport.idle();
        Browse.next(home, BusinessHomeActivity.class);
        home.findViewById(R.id.btn_create_paan_sweets_shop).performClick();
        TestSupport.idle();
        assertEquals("SweetPaan", Browse.next(home, CreateServiceActivity.class).getStringExtra("catalogueType"));
        home.findViewById(R.id.fab_dashboard).performClick();
        // Once a user is signed in, the dashboard button and the user text pass that user's e-mail
        // to the seller home and the profile screen.
        assertEquals("ravi@example.com", Browse.next(home, BusinessHomeActivity.class).getStringExtra("email"));
        home.findViewById(R.id.txt_user).performClick();
        assertEquals("ravi@example.com", Browse.next(home, UpdateProfileActivity.class).getStringExtra("email"));
    }

    @Test
    public void confirmationShowsItsMessageAndLeadsHome() {
        // As CancelOrderActivity starts it: the message only, no type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Confirm.class);
        intent.putExtra("Message", "Your Order has been cancelled.");
        Confirm confirm = Browse.start(Confirm.class, intent);
        assertEquals("Your Order has been cancelled.",
                ((TextView) confirm.findViewById(R.id.confirm)).getText().toString());
        // Tapping the login view leads to the home screen. Starting home from that intent checks
        // that it builds without errors.
        confirm.findViewById(R.id.login).performClick();
        Browse.start(PannHutHomeActivity.class, Browse.next(confirm, PannHutHomeActivity.class));
    }

    @Test
    public void chosenLocationShowsOnHome() {
        // One pin code in PIN_CODE_MASTER, saved before the home screen starts.
        PinCodeModel pin = new PinCodeModel();
        pin.setPinCode("400001");
        FirebaseDatabase.getInstance().getReference("PIN_CODE_MASTER").child("p1").setValue(pin);
        PannHutHomeActivity home = launch();
        home.findViewById(R.id.set_location).performClick();
        LocationSetupActivity location = Browse.start(LocationSetupActivity.class,
                Browse.next(home, LocationSetupActivity.class));

        Spinner spinner = location.findViewById(R.id.spinner_pin_code);
        // Index 2 selects the seeded pin code; the saved value 400001 asserted below confirms
        // which entry that is.
        spinner.setSelection(2);
        ((TextView) location.findViewById(R.id.edit_area)).setText("Dadar");
        location.findViewById(R.id.btn_save_location).performClick();

        PannHutHomeActivity again = Browse.start(PannHutHomeActivity.class,
                Browse.next(location, PannHutHomeActivity.class));
        // The toolbar shows the area and the pin joined by " - ", and the set-location view is
        // hidden once a location exists.
        TextView address = again.findViewById(R.id.toolbar_address);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("Dadar - 400001", address.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.set_location).getVisibility());
        // The pin is stored in the MyPrefs shared preferences with mode 0, which is private to the
        // app, so it outlasts this screen.
        assertEquals("400001", again.getSharedPreferences("MyPrefs", 0).getString("pinCode", null));
    }
}
