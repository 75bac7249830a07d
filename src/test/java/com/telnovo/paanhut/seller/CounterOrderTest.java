/*
 * Robolectric test of taking an order at the counter: from the shop dashboard through
 * ShopOrderActivity, the product summary and OfflinePaymentOptionActivity to
 * ShopCashPaymentActivity. takeOrder walks that path for one product and returns the payment
 * screen, so the test only fills in the customer and confirms. Results are read back from the
 * ADDRESS and ORDER entries and from the dashboard's counters. The last two tests check that
 * leaving the saved-address list or Take Order leaves no database listener or broadcast receiver
 * behind.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.address.SearchAddressListActivity;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.payment.EmptyCartActivity;
import com.telnovo.paanhut.payment.OfflinePaymentOptionActivity;
import com.telnovo.paanhut.payment.ShopCashPaymentActivity;
import com.telnovo.paanhut.shoporder.ShopOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CounterOrderTest {

    @Before
    public void setUp() throws Exception {
        // Resets the store, then writes the support contact, since the counter flow reads it.
        Seller.reset();
        // The app's support contact, which the admin console keeps.
        Seller.adminSets("APP_SUPPORT/1", Collections.<String, Object>singletonMap("whatsApp", "5550100100"));
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Dashboard → Take Order → one product in the cart → summary → payment screen. */
    private static OfflinePaymentOptionActivity takeOrder(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.toolbar_catalogue).performClick();
        ShopOrderActivity shop = Seller.next(dashboard, ShopOrderActivity.class);
        // Adds one unit of the first product, so the caller must have added a product priced 35 to
        // this shop.
        Seller.clickRow(shop, R.id.note_recycler_view, 0, R.id.add_text_button);
        // One item at 35 gives ₹35.00 in the cart, and the summary shows the same net amount.
        assertEquals("₹35.00", text(shop, R.id.txt_amount));
        shop.findViewById(R.id.btn_checkout).performClick();
        ProductSummaryListActivity summary = Seller.next(shop, ProductSummaryListActivity.class);
        assertEquals("Net Payable : ₹ 35.00", text(summary, R.id.txt_payable_amount));
        summary.findViewById(R.id.btn_payment).performClick();
        return Seller.next(summary, OfflinePaymentOptionActivity.class);
    }

    /**
     * Two counter orders: a new customer, then the same one picked from the shop's saved
     * addresses. Each is stored as a shop order of today, and the dashboard counts both.
     */
    @Test
    public void takesCounterOrdersAndDashboardCountsThem() throws Exception {
        // One shop with one product priced 35; two single-item orders follow.
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        DashboardActivity dashboard = Seller.dashboard();
        // The product is added with "40" and "35", and the counter screens price it at 35.
        Seller.addProduct(dashboard, "Meetha Paan", "40", "35");

        OfflinePaymentOptionActivity pay = takeOrder(dashboard);
        assertEquals("Payable amount is ₹ 35.00", text(pay, R.id.txt_amount));
        Seller.type(pay, R.id.name, "Asha");
        Seller.type(pay, R.id.mobile, "5550111222");
        Seller.type(pay, R.id.addressLine1, "4 Lake View");
        pay.findViewById(R.id.add_button).performClick();
        ShopCashPaymentActivity done = Seller.next(pay, ShopCashPaymentActivity.class);
        // The order number is not fixed, only that it is all digits.
        assertTrue(text(done, R.id.status_message).matches("Your order No\\. \\d+ placed successfully!"));
        Map<String, Object> address = Seller.read("ADDRESS").values().iterator().next();
        // A counter customer's address is stored under the shop's serviceId, not under a user.
        assertEquals(id, address.get("serviceId"));

        // The second order picks the customer saved by the first one from
        // SearchAddressListActivity, which returns to a new payment screen with the fields filled.
        pay = takeOrder(dashboard);
        pay.findViewById(R.id.btn_addresses).performClick();
        SearchAddressListActivity addresses = Seller.next(pay, SearchAddressListActivity.class);
        Seller.tap(addresses, R.id.note_recycler_view, 0);
        pay = Seller.next(addresses, OfflinePaymentOptionActivity.class);
        assertEquals("Asha", text(pay, R.id.name));
        pay.findViewById(R.id.add_button).performClick();
        Seller.next(pay, ShopCashPaymentActivity.class);

        // Picking a saved customer does not store the address a second time.
        assertEquals(1, Seller.read("ADDRESS").size());
        Map<String, Map<String, Object>> orders = Seller.read("ORDER");
        assertEquals(2, orders.size());
        for (Map<String, Object> order : orders.values()) {
            // Counter orders are stored with orderMode "S", status "P" and today's date as
            // computed by BaseActivity.getTodayMillis().
            assertEquals("S", order.get("orderMode"));
            assertEquals(id, order.get("serviceID"));
            assertEquals("P", order.get("status"));
            assertEquals(BaseActivity.getTodayMillis(), ((Number) order.get("systemOrderDate")).longValue());
        }

        Seller.tab(dashboard, R.id.navigation_home);
        // Two orders at 35 each give a count of 2 and 2 × 35 = ₹70.00.
        assertEquals("2", text(dashboard, R.id.text_view_new_order_shop_count));
        assertEquals("₹70.00", text(dashboard, R.id.text_view_new_order_shop_amount));
        Seller.tab(dashboard, R.id.navigation_others);
        // The others tab also counts the same two orders in its new-order, month-to-date and
        // year-to-date figures.
        assertEquals("2", text(dashboard, R.id.text_view_new_order_online_count));
        assertEquals("2", text(dashboard, R.id.text_view_mtd_count));
        assertEquals("2", text(dashboard, R.id.text_view_ytd_counts));
        assertEquals("₹70.00", text(dashboard, R.id.text_view_ytd_amount));

        // Every item left the cart before the order went in: nothing is placed or shown as placed.
        pay = takeOrder(dashboard);
        Seller.type(pay, R.id.name, "Asha");
        Seller.type(pay, R.id.mobile, "5550111222");
        // The cart is emptied after the payment screen has been filled in but before confirming;
        // "BK" is the preference key the cart is kept under.
        pay.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("BK", "{}").commit();
        pay.findViewById(R.id.add_button).performClick();
        done = Seller.next(pay, ShopCashPaymentActivity.class);
        assertFalse(text(done, R.id.status_message).contains("placed successfully"));
        // With an empty cart the result screen moves straight on to EmptyCartActivity, and ORDER
        // still holds only the two earlier orders.
        assertEquals(EmptyCartActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Seller.read("ORDER").size());
    }

    @Test
    public void leavingTheSavedAddressesLeavesNoListener() {
        // Counted before the activity exists, so a listener left by it shows as a difference.
        int before = TestSupport.listenerCount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAddressListActivity.class);
        // "s1" names no stored shop; only adding and removing listeners is checked here.
        intent.putExtra("serviceId", "s1");
        Robolectric.buildActivity(SearchAddressListActivity.class, intent).setup().destroy();
        TestSupport.idle();
        assertEquals(before, TestSupport.listenerCount());
    }

    /** Take Order, its cart cleared, then left: it leaves no database listener nor cart receiver behind. */
    @Test
    public void takeOrderLeavesNoListenerNorReceiver() throws Exception {
        Seller.createShop("Ravi Paan Corner");
        DashboardActivity dashboard = Seller.dashboard();
        // Both counts are taken after the dashboard is built, so only what Take Order adds is
        // compared.
        int listeners = TestSupport.listenerCount();
        int receivers = TestSupport.receiverCount();
        dashboard.findViewById(R.id.toolbar_catalogue).performClick();
        ActivityController<ShopOrderActivity> shop = Robolectric.buildActivity(
                ShopOrderActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        TestSupport.idle();
        // Clearing the cart before leaving is part of the path being checked, as the test's name
        // says.
        shop.get().findViewById(R.id.toolbar_clear).performClick();
        TestSupport.idle();
        shop.destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());
        assertEquals(receivers, TestSupport.receiverCount());
    }
}
