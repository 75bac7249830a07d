/*
 * Follows online orders from the dashboard's new-orders tile into the received-orders list. It
 * searches that list, then moves one order through its status steps on the bill screen, checking
 * the stored status codes. Each test gets a fresh shop in setUp, and the helpers find orders by
 * customer name in a fresh read of ORDER.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.order.AccountOrderSummeryActivity;
import com.telnovo.paanhut.order.ReceivedOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReceivedOrdersTest {

    /**
     * Set afresh by setUp before every test, so each test's orders go to a shop of its own.
     */
    String shopId;

    @Before
    public void setUp() throws Exception {
        Seller.reset();
        shopId = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the positive button of the most recent dialog, then idles so the resulting write and
     * screen update are done. It fails with a ClassCastException if that dialog is not an
     * AlertDialog.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static String status(Map<String, Map<String, Object>> orders, String customer) {
        return field(orders, customer, "status");
    }

    /**
     * Returns the field of the first order whose userName matches, in the read's iteration order.
     * It returns null when no order matches or the field is absent.
     */
    private static String field(Map<String, Map<String, Object>> orders, String customer, String field) {
        for (Map<String, Object> order : orders.values()) {
            if (customer.equals(order.get("userName"))) {
                return (String) order.get(field);
            }
        }
        return null;
    }

    /**
     * Dashboard's new online orders tile (a shop whose delivery type is "S") → received orders; a
     * search by the customer's number (the row keeps no line of the order shown in it before), then
     * the found order's bill, taken through accept, preparing, out for delivery, delivered and closed.
     */
    @Test
    public void receivedOrderSearchBillAndStatusSteps() throws Exception {
        // The shop's delivery type is "S" for this test only; the second test keeps the created
        // default.
        Seller.adminSets("SERVICE/" + shopId, Collections.<String, Object>singletonMap("deliveryType", "S"));
        Seller.placeOnlineOrder(shopId, "Asha", "5550111222", "35");
        Seller.placeOnlineOrder(shopId, "Bala", "5550333444", "70");
        // Bala's order has an expected delivery date.
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("expectedDelDate", "20/12/2026");
        date.put("expectedDelTime", "18:00");
        for (Map.Entry<String, Map<String, Object>> order : Seller.read("ORDER").entrySet()) {
            if ("Bala".equals(order.getValue().get("userName"))) {
                Seller.adminSets("ORDER/" + order.getKey(), date);
            }
        }

        DashboardActivity dashboard = Seller.dashboard();
        assertEquals("2", text(dashboard, R.id.text_view_new_order_online_count));
        dashboard.findViewById(R.id.linear_layout_new_order_online).performClick();
        ReceivedOrderListActivity received = Seller.next(dashboard, ReceivedOrderListActivity.class);
        RecyclerView rows = received.findViewById(R.id.note_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is Bala's order, showing date and time joined as "20/12/2026@18:00".
        assertTrue(TestSupport.texts(Seller.row(received, R.id.note_recycler_view, 0)).contains("Delivery Date : 20/12/2026@18:00"));

        ((TextView) received.findViewById(R.id.txt_view_by_search_box)).setText("5550111222");
        // The search filters off the main looper, so the test polls (at most 500 × 20 ms, about 10
        // s) until a single row remains. It then asserts, because until itself never fails.
        Seller.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Asha's row may reuse the view that showed Bala's, yet it must show no delivery-date
        // line.
        assertFalse(TestSupport.texts(Seller.row(received, R.id.note_recycler_view, 0)).toString().contains("Delivery Date"));
        Seller.tap(received, R.id.note_recycler_view, 0);
        AccountOrderSummeryActivity bill = Seller.next(received, AccountOrderSummeryActivity.class);
        assertEquals("Asha", text(bill, R.id.txt_customer_name));
        // The bill's action bar title carries the order amount in the "₹ 35.00" form.
        assertEquals("Bill Amount : ₹ 35.00", bill.getSupportActionBar().getTitle().toString());
        assertEquals("Pending for Acceptance", text(bill, R.id.txt_order_status));

        bill.findViewById(R.id.btn_accept).performClick();
        // Accepting takes two confirmations, one after the other, before the status reads "Order
        // Accepted".
        ok();
        ok();
        assertEquals("Order Accepted", text(bill, R.id.txt_order_status));
        bill.findViewById(R.id.btn_preparing).performClick();
        TestSupport.idle();
        bill.findViewById(R.id.btn_out_for_delivery).performClick();
        TestSupport.idle();
        // After preparing and out for delivery, the stored status code is "OD".
        assertEquals("OD", status(Seller.read("ORDER"), "Asha"));
        // Stamped, so the customer's order card ticks the out-for-delivery step.
        assertNotNull(field(Seller.read("ORDER"), "Asha", "outForDeliveryTime"));
        bill.findViewById(R.id.btn_delivered).performClick();
        TestSupport.idle();
        // Delivered stores "D" and shows the close button. Closing stores "C", while Bala's
        // untouched order stays at "P".
        assertEquals("D", status(Seller.read("ORDER"), "Asha"));
        assertEquals("Delivered", text(bill, R.id.txt_order_status));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btn_close).getVisibility());
        bill.findViewById(R.id.btn_close).performClick();
        TestSupport.idle();
        assertEquals("C", status(Seller.read("ORDER"), "Asha"));
        assertEquals("P", status(Seller.read("ORDER"), "Bala"));
    }

    /** Received orders, shown and left: neither the list nor its rows leave a database listener behind. */
    @Test
    public void receivedOrdersLeaveNoListeners() throws Exception {
        Seller.placeOnlineOrder(shopId, "Asha", "5550111222", "35");
        DashboardActivity dashboard = Seller.dashboard();
        // The baseline is taken with the dashboard open, so only listeners added by the
        // received-orders screen and its rows can change the count.
        int listeners = TestSupport.listenerCount();
        dashboard.findViewById(R.id.linear_layout_new_order_online).performClick();
        // Built from the dashboard's intent with a controller kept, so the test itself can destroy
        // the screen afterwards.
        ActivityController<ReceivedOrderListActivity> received = Robolectric.buildActivity(
                ReceivedOrderListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        TestSupport.idle();
        assertTrue(TestSupport.texts(Seller.row(received.get(), R.id.note_recycler_view, 0)).contains("5550111222"));
        received.destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());
    }
}
