/*
 * Tests cancelling an order from its bill. Each case seeds an order through MyOrdersTest, opens it
 * from My Orders and selects the bill's second navigation item. Reset and sign-in run before every
 * test, and again partway through the second test so the in-process order is seen alone. The
 * reason form must reject a missing choice and an empty Other text without touching the status. A
 * valid submit writes status CN and cancelReason and queues a confirmation carrying a Message
 * extra, while an order in process (OP) gets a toast and no screen.
 */
package com.telnovo.paanhut.pay;

import static com.telnovo.paanhut.pay.PayFixtures.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.myorder.CancelOrderActivity;
import com.telnovo.paanhut.myorder.OrderSummeryActivity;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Cancelling an order from its bill: only while pending (P) or accepted (A), with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CancelOrderTest {

    @Before
    public void setUp() {
        // Every test starts from a reset store with the same customer signed in.
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
    }

    /** My Orders, the only active order tapped, then "Cancel Order" on its bill. */
    private static OrderSummeryActivity cancelFromBill() {
        PlacedOrderListActivity myOrders = MyOrdersTest.openMyOrders();
        // Position 0 is the only seeded order, so the tap opens its bill.
        PayFixtures.tapRow(MyOrdersTest.shownList(myOrders), 0);
        // The bill is then switched to navigation item two, and the idle lets its Cancel Order
        // handling finish before the caller checks the result.
        OrderSummeryActivity bill = PayFixtures.next(myOrders, OrderSummeryActivity.class);
        ((BottomNavigationView) bill.findViewById(R.id.navigation)).setSelectedItemId(R.id.two);
        TestSupport.idle();
        return bill;
    }

    private static void submit(CancelOrderActivity cancel) {
        cancel.findViewById(R.id.sign_up_button).performClick();
        TestSupport.idle();
    }

    @Test
    public void pendingOrderIsCancelledWithTheReasonTyped() {
        MyOrdersTest.order("1001", EMAIL, "P", "75.5");
        CancelOrderActivity cancel = PayFixtures.next(cancelFromBill(), CancelOrderActivity.class);

        submit(cancel);
        // With no reason chosen, the toast is the only visible outcome.
        assertEquals("Please select Reason of cancellation ", ShadowToast.getTextOfLatestToast());
        EditText reason = cancel.findViewById(R.id.cancel_reason);
        cancel.findViewById(R.id.reason_other).performClick();
        // Choosing Other enables the free-text field, which then must not be left empty.
        assertTrue("Other opens the reason field", reason.isEnabled());
        submit(cancel);
        assertEquals("Please Enter Reason of cancellation ", ShadowToast.getTextOfLatestToast());
        // After two rejected submits the status is still P.
        assertEquals("P", PayFixtures.read("ORDER/1001/status").getValue(String.class));

        reason.setText("Ordered for the wrong address");
        submit(cancel);
        assertEquals("CN", PayFixtures.read("ORDER/1001/status").getValue(String.class));
        assertEquals("Ordered for the wrong address",
                PayFixtures.read("ORDER/1001/cancelReason").getValue(String.class));
        Intent confirm = shadowOf(cancel).getNextStartedActivity();
        assertEquals("Your Order has been cancelled.", confirm.getStringExtra("Message"));
    }

    @Test
    public void acceptedOrderTakesTheChosenReasonAndOrderInProcessIsRefused() {
        MyOrdersTest.order("1001", EMAIL, "A", "75.5");
        CancelOrderActivity cancel = PayFixtures.next(cancelFromBill(), CancelOrderActivity.class);
        cancel.findViewById(R.id.reason_delay).performClick();
        // A fixed reason leaves the free-text field disabled, and that reason's text is what gets
        // saved.
        assertFalse(((EditText) cancel.findViewById(R.id.cancel_reason)).isEnabled());
        submit(cancel);
        assertEquals("Delivery takes too long",
                PayFixtures.read("ORDER/1001/cancelReason").getValue(String.class));
        assertEquals("Your Order has been cancelled.", shadowOf(cancel).getNextStartedActivity().getStringExtra("Message"));

        // Reset and sign in again so the OP order is the only one My Orders lists, which keeps row
        // 0 pointing at it.
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
        MyOrdersTest.order("1002", EMAIL, "OP", "30.0");
        OrderSummeryActivity bill = cancelFromBill();
        assertEquals("Sorry your order is in process.", ShadowToast.getTextOfLatestToast());
        // Null shows the bill started no cancel form for an order already in process.
        assertNull(shadowOf(bill).getNextStartedActivity());
        assertEquals("OP", PayFixtures.read("ORDER/1002/status").getValue(String.class));
    }
}
