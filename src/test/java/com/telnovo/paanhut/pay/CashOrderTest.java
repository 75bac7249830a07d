/*
 * Tests placing a cash-on-delivery order, from the payment step through to the order screen. Each
 * test signs in, stores shops, a support contact and an address, and puts a cart in shared
 * preferences. It then drives PaymentOptionActivity with cash chosen and builds the
 * CashPaymentActivity it starts. The assertions read back what that screen wrote under ORDER,
 * ORDER_DETAILS, MY_ACCOUNT_BOOK and COUPON_MASTER, check that the cart was cleared, and check the
 * text on screen. The last test runs the screen again with no cart, or with an empty one, and
 * expects the empty-cart screen and no new order.
 */
package com.telnovo.paanhut.pay;

import static com.telnovo.paanhut.pay.PayFixtures.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.payment.CashPaymentActivity;
import com.telnovo.paanhut.payment.EmptyCartActivity;
import com.telnovo.paanhut.payment.PaymentOptionActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.support.SupportModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Placing a cash order: the payment step hands over to CashPaymentActivity, which writes it through OrderPlacer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CashOrderTest {

    @Before
    public void setUp() {
        // Reset comes before signIn, so each test starts from an empty database and store, signed
        // in as EMAIL.
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
        SupportModel support = new SupportModel();
        support.setWhatsApp("9822222222");
        PayFixtures.put("APP_SUPPORT/sup1", support);
        // Shops s1 and s2 are the serviceIds the carts below use; each is stored under SERVICE
        // with its own player id.
        for (String id : new String[] {"s1", "s2"}) {
            Service service = new Service();
            service.setServiceID(id);
            service.setPlayerId("player-" + id);
            PayFixtures.put("SERVICE/" + id, service);
        }
        PaymentStepTest.address("a1", EMAIL, "Asha K", "Y");
    }

    /** The payment step with cash on delivery chosen and submitted; returns the screen it started. */
    private static Intent payByCash(String couponCode) {
        PaymentOptionActivity payment = PaymentStepTest.startPaymentStep();
        // With a code, it is typed and applied first, and the loop is idled so the coupon lookup
        // ends before cash is chosen.
        if (couponCode != null) {
            ((android.widget.TextView) payment.findViewById(R.id.txt_coupon_code)).setText(couponCode);
            payment.findViewById(R.id.btn_apply).performClick();
            TestSupport.idle();
        }
        // Cash is selected before add_button submits the step.
        payment.findViewById(R.id.txt_cod).performClick();
        payment.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        // The started intent is passed through a Parcel, as the system would hand it over; if
        // nothing was started, this call fails.
        return PayFixtures.parcelled(shadowOf(payment).getNextStartedActivity());
    }

    /**
     * Reads the children at path and keys each row by the value of field, so a test can pick a row
     * by product name or shop id.
     */
    private static Map<String, Map<?, ?>> byChild(String path, String field) {
        Map<String, Map<?, ?>> rows = new HashMap<>();
        for (Object row : TestSupport.children(PayFixtures.read(path)).values()) {
            // String.valueOf turns a missing field into the key "null"; rows that share a value
            // overwrite each other, and the last one read is kept.
            rows.put(String.valueOf(((Map<?, ?>) row).get(field)), (Map<?, ?>) row);
        }
        return rows;
    }

    @Test
    public void cashOrderIsWrittenCouponRedeemedCartClearedAndNumberShown() {
        PaymentStepTest.coupon("c1", "SAVE10", 10, "A");
        // Items come to 20 x 2 + 35.5 x 1 = 75.5; the coupon SAVE10 takes off 10, so the order and
        // the account-book credit are expected to be 65.5.
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 2),
                PayFixtures.product("p2", "Chocolate Paan", "s1", "35.5", 1));

        Intent cash = payByCash("SAVE10");
        assertEquals(CashPaymentActivity.class.getName(), cash.getComponent().getClassName());
        // setup() runs create, start and resume; the idle that follows lets the database writes
        // begun there finish before ORDER is read.
        CashPaymentActivity placed = Robolectric.buildActivity(CashPaymentActivity.class, cash).setup().get();
        TestSupport.idle();

        Map<String, Object> orders = TestSupport.children(PayFixtures.read("ORDER"));
        assertEquals(1, orders.size());
        Map<?, ?> order = (Map<?, ?>) orders.values().iterator().next();
        assertEquals("P", order.get("status"));
        assertEquals("Cash", order.get("modeOfPayment"));
        assertEquals("65.5", order.get("orderAmount"));
        assertEquals(EMAIL, order.get("user"));
        assertEquals("Shop s1", order.get("shopName"));
        String orderNo = (String) order.get("orderNo");

        Map<String, Map<?, ?>> details = byChild("ORDER_DETAILS", "productName");
        assertEquals("2", details.get("Meetha Paan").get("productQty"));
        // Both items carry the single order's orderId, which links each detail row to its order.
        assertEquals(order.get("orderId"), details.get("Chocolate Paan").get("orderId"));
        Map<?, ?> book = (Map<?, ?>) TestSupport.children(PayFixtures.read("MY_ACCOUNT_BOOK"))
                .values().iterator().next();
        assertEquals("Cr", book.get("tranCrDr"));
        assertEquals(65.5, ((Number) book.get("amount")).doubleValue(), 0.001);
        // The coupon, written as "A" by the fixture, is expected to read "R" once redeemed.
        assertEquals("R", PayFixtures.read("COUPON_MASTER/c1/status").getValue(String.class));
        assertNull("the cart is cleared", PayFixtures.cartJson());

        List<String> shown = TestSupport.texts(placed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Thank You"));
        // The thank-you text must carry the orderNo that was written to the database.
        assertTrue(shown.toString(), shown.contains("Your order No. " + orderNo + " placed successfully!"));
    }

    @Test
    public void twoShopsGiveTwoOrdersEachWithItsItemsAndQuantities() {
        // Items from s1 and s2 are expected to give one order per serviceID: s1 is 20 x 2 + 35.5 =
        // 75.5, and s2 is 10 x 3 = 30, stored as "30.0".
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 2),
                PayFixtures.product("p2", "Chocolate Paan", "s1", "35.5", 1),
                PayFixtures.product("p3", "Saada Paan", "s2", "10", 3));

        Robolectric.buildActivity(CashPaymentActivity.class, payByCash(null)).setup();
        TestSupport.idle();

        Map<String, Map<?, ?>> orders = byChild("ORDER", "serviceID");
        assertEquals(2, orders.size());
        assertEquals("75.5", orders.get("s1").get("orderAmount"));
        assertEquals("30.0", orders.get("s2").get("orderAmount"));
        Map<String, Map<?, ?>> details = byChild("ORDER_DETAILS", "productName");
        assertEquals(orders.get("s2").get("orderId"), details.get("Saada Paan").get("orderId"));
        assertEquals(orders.get("s1").get("orderId"), details.get("Meetha Paan").get("orderId"));
        // One account-book credit is expected per order.
        assertEquals(2, TestSupport.children(PayFixtures.read("MY_ACCOUNT_BOOK")).size());
    }

    @Test
    public void runAgainWithTheCartGoneOrEmptiedShowsTheEmptyCartScreen() {
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 1));
        ActivityController<CashPaymentActivity> cash =
                Robolectric.buildActivity(CashPaymentActivity.class, payByCash(null)).setup();
        TestSupport.idle();
        // This consumes the intent started by the first run, so the next() calls below see only
        // what the recreated screen starts.
        shadowOf(cash.get()).getNextStartedActivity();

        // recreate() runs the screen again with the same intent, after the first run has already
        // cleared the cart.
        cash.recreate();
        TestSupport.idle();
        EmptyCartActivity empty = PayFixtures.next(cash.get(), EmptyCartActivity.class);
        List<String> shown = TestSupport.texts(empty.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Your cart is empty"));
        // Still one order: a second run with no cart must write nothing.
        assertEquals("no second order", 1, TestSupport.children(PayFixtures.read("ORDER")).size());

        empty.findViewById(R.id.btn_continue_shopping).performClick();
        assertEquals(PannHutHomeActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        // A cart whose items were all removed is stored as an empty map: the same empty-cart screen.
        PayFixtures.putCart();
        // The same intent again, now over the stored empty map.
        cash.recreate();
        TestSupport.idle();
        PayFixtures.next(cash.get(), EmptyCartActivity.class);
        assertEquals("no order for an empty cart", 1, TestSupport.children(PayFixtures.read("ORDER")).size());
    }
}
