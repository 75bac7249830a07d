/*
 * Seeds one pin code's catalogue with one item of each category plus a kirana product. It then
 * walks seven order screens in turn. On each it checks that the screen's cart receiver is
 * registered, adds the named row to the cart, taps clear, and expects no stored cart and the
 * receiver no longer registered. All screens share the application's one cart, so each pass starts
 * from the cart the previous clear emptied. Only the marketplace list asks for confirmation before
 * clearing, and the loop answers that from the latest dialog.
 */
package com.telnovo.paanhut.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.online.KiranaOnlineActivity;
import com.telnovo.paanhut.online.OnlineActivity;
import com.telnovo.paanhut.online.OnlinePaanMaterialProductActivity;
import com.telnovo.paanhut.online.OnlineProductActivity;
import com.telnovo.paanhut.online.OnlineRawPaanProductActivity;
import com.telnovo.paanhut.online.OnlineSweetProductActivity;
import com.telnovo.paanhut.online.SearchProductActivity;
import com.telnovo.paanhut.seller.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Clear on every order screen empties the cart and leaves the cleared screen no longer listening. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ClearCartTest {

    @Test
    public void clearEmptiesTheCartAndTheClearedScreenStopsListening() throws Exception {
        TestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        Shop.choosePinCode(app, "400001");
        Shop.item("P1", "S1", "Meetha Paan", "Paan", "400001", 50, 40);
        Shop.item("P2", "S1", "Katha", "Material", "400001", 20, 20);
        Shop.item("P3", "S1", "Banarasi Patta", "Raw", "400001", 10, 10);
        Shop.item("P4", "S1", "Chocolate Paan", "SweetPaan", "400001", 30, 25);
        Map<String, Object> product = new HashMap<>();
        product.put("productId", "K1");
        product.put("serviceId", "S1");
        product.put("name", "Sugar");
        product.put("actualPrice", "60");
        product.put("offerPrice", "55");
        // The kirana screen lists PRODUCT entries with string prices, so K1 is written by hand
        // rather than through Shop.item. Idle lets the write settle before any screen starts.
        FirebaseDatabase.getInstance().getReference("PRODUCT").child("K1").setValue(product);
        TestSupport.idle();

        Service service = new Service();
        service.setServiceID("S1");
        service.setServiceName("Raju Paan");
        Intent shop = new Intent(app, OnlineActivity.class).putExtra("service", service).putExtra("online", "Y");
        Intent kirana = new Intent(app, KiranaOnlineActivity.class).putExtra("serviceId", "S1")
                .putExtra("serviceName", "Raju Kirana").putExtra("menuModel", new MenuModel());
        // Each row pairs a launch intent with the product name whose add button gets tapped, and
        // that name must be one the screen lists: Sugar for the kirana screen, the matching
        // category item for each category screen.
        Object[][] screens = {
            {shop, "Meetha Paan"},
            {kirana, "Sugar"},
            {new Intent(app, OnlineProductActivity.class), "Meetha Paan"},
            {new Intent(app, SearchProductActivity.class), "Meetha Paan"},
            {new Intent(app, OnlineSweetProductActivity.class), "Chocolate Paan"},
            {new Intent(app, OnlineRawPaanProductActivity.class), "Banarasi Patta"},
            {new Intent(app, OnlinePaanMaterialProductActivity.class), "Katha"},
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            // The activity class is recovered from the intent's component so one loop can start
            // screens of different types.
            Activity activity = Shop.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // getField finds only public members, so every screen here must expose cartReceiver as
            // a public field or the test fails with NoSuchFieldException.
            Object receiver = activity.getClass().getField("cartReceiver").get(activity);
            assertTrue(Shop.listening(app, receiver));
            Shop.tap(activity, (String) screen[1], R.id.add_text_button);
            assertNotNull(Shop.cart(app));

            Shop.tap(activity, R.id.toolbar_clear);
            // On OnlineProductActivity clear opens a dialog first. Clicking its R.id.location view
            // confirms it, and idle lets the follow-up work finish before the cart is checked.
            if (activity instanceof OnlineProductActivity) {
                ShadowDialog.getLatestDialog().findViewById(R.id.location).performClick();
                TestSupport.idle();
            }
            assertNull(Shop.cart(app));
            // The simple class name is the failure message, so a failing pass names its screen.
            assertFalse(activity.getClass().getSimpleName(), Shop.listening(app, receiver));
        }
    }
}
