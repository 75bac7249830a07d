/*
 * Robolectric tests for PaymentOptionActivity, the checkout's payment step, run with fixtures
 * written through PayFixtures and TestSupport. Each test seeds addresses, coupons and a cart
 * first, then starts the activity the way checkout does. It clicks the real views and checks
 * either the Order parcelled into the next started activity or what ended up under ADDRESS. setUp
 * resets the store and signs a user in before every test, and the coupon helper depends on that
 * sign-in. The last two tests cover a signed-out start and check that no database listeners are
 * left behind after the activity is destroyed.
 */
package com.telnovo.paanhut.pay;

import static com.telnovo.paanhut.pay.PayFixtures.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.coupon.CouponModel;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.payment.CashPaymentActivity;
import com.telnovo.paanhut.payment.PaymentOptionActivity;
import com.telnovo.paanhut.paytm.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The payment step: address, coupon, cash or Paytm, started as checkout starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PaymentStepTest {

    /**
     * Runs before each test: the reset clears everything earlier tests wrote, and the sign-in
     * gives the coupon helper and the payment step a current user with EMAIL.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
    }

    /** Started as checkout starts it (extras whatsApp, mobileNo, currency) with the cart it left in BK. */
    static PaymentOptionActivity startPaymentStep() {
        // No other extras are set, so the screen depends on the cart already stored through
        // PayFixtures.putCart before this call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class);
        intent.putExtra("whatsApp", "9800000000");
        intent.putExtra("mobileNo", "9811111111");
        intent.putExtra("currency", "₹");
        // setup() drives create, start and resume, so the returned activity is already showing.
        PaymentOptionActivity activity = Robolectric.buildActivity(PaymentOptionActivity.class, intent).setup().get();
        // The idle call comes before returning so callers read views only after it; every click in
        // the tests below is followed by the same call for the same reason.
        TestSupport.idle();
        return activity;
    }

    /**
     * Stores an address under ADDRESS/id and returns it; isDefault is "Y" or "N", and the email
     * decides whose address it is. The contact number only needs to differ per id, and it may
     * carry a minus sign from the hash.
     */
    static AddressModel address(String id, String email, String name, String isDefault) {
        AddressModel address = new AddressModel();
        address.setId(id);
        address.setUserEmail(email);
        address.setUserName(name);
        address.setUserContactNo("98" + id.hashCode());
        address.setUserAddress1("B-" + id + ", Green Society");
        address.setUserAddress2("Ring Road");
        address.setDefaultAddress(isDefault);
        PayFixtures.put("ADDRESS/" + id, address);
        return address;
    }

    /**
     * Stores a coupon under COUPON_MASTER/id for EMAIL; status "A" is the usable one in these
     * tests and "R" a refused one.
     */
    static CouponModel coupon(String id, String code, int amount, String status) {
        CouponModel coupon = new CouponModel();
        coupon.setCouponId(id);
        coupon.setCouponCode(code);
        coupon.setCouponAmount(amount);
        coupon.setStatus(status);
        coupon.setCustomerEmail(EMAIL);
        // getCurrentUser() is dereferenced directly, so this helper must run after a sign-in, or
        // it throws a NullPointerException.
        coupon.setUid(FirebaseAuth.getInstance().getCurrentUser().getUid());
        PayFixtures.put("COUPON_MASTER/" + id, coupon);
        return coupon;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One default address, one active coupon and two lines in the cart, paid in cash; the order
     * must carry the discounted total and the coupon.
     */
    @Test
    public void defaultAddressTypedCouponAndCashHandOverTheDiscountedOrder() {
        address("a1", EMAIL, "Asha K", "Y");
        coupon("c1", "SAVE10", 10, "A");
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 2),
                PayFixtures.product("p2", "Chocolate Paan", "s1", "35.5", 1));

        PaymentOptionActivity payment = startPaymentStep();
        // 2 × 20 + 1 × 35.5 = 75.50, shown with two decimals after the currency extra.
        assertEquals("Payable amount is ₹ 75.50", text(payment, R.id.txt_amount));
        assertEquals("Asha K", text(payment, R.id.name));
        assertEquals("B-a1, Green Society", text(payment, R.id.addressLine1));

        ((TextView) payment.findViewById(R.id.txt_coupon_code)).setText("save10");
        payment.findViewById(R.id.btn_apply).performClick();
        TestSupport.idle();
        assertEquals("Payable amount is ₹ 65.50", text(payment, R.id.after_discount));

        // Cash is picked before the confirm button, which then opens CashPaymentActivity rather
        // than another payment screen.
        payment.findViewById(R.id.txt_cod).performClick();
        payment.findViewById(R.id.add_button).performClick();
        TestSupport.idle();

        Intent next = PayFixtures.parcelled(shadowOf(payment).getNextStartedActivity());
        assertEquals(CashPaymentActivity.class.getName(), next.getComponent().getClassName());
        Order order = next.getParcelableExtra("order");
        assertEquals("Cash", order.getModeOfPayment());
        // The order amount is a plain string of the double, "65.5" and not "65.50".
        assertEquals("65.5", order.getOrderAmount());
        assertEquals("c1", order.getCouponId());
        assertEquals(EMAIL, order.getUser());
        assertEquals("the default address is not saved again", 1,
                TestSupport.children(PayFixtures.read("ADDRESS")).size());
    }

    /**
     * Two own addresses, none default, plus another user's default one; one active and one refused
     * coupon.
     */
    @Test
    public void addressChosenFromListRewardsListedAndWrongCodeRefused() {
        address("a1", EMAIL, "Asha Home", "N");
        address("a2", EMAIL, "Asha Office", "N");
        // This is a default address, but it belongs to another email, so it must neither fill the
        // fields nor appear in the list.
        address("x1", "other@example.com", "Someone Else", "Y");
        coupon("c1", "SAVE10", 10, "A");
        coupon("c2", "USED5", 5, "R");
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 1));
        PaymentOptionActivity payment = startPaymentStep();
        // Asserting empty fields here also shows that the other user's default address was not
        // picked up.
        assertEquals("no default address: the fields stay empty", "", text(payment, R.id.name));

        payment.findViewById(R.id.btn_addresses).performClick();
        TestSupport.idle();
        Dialog addresses = ShadowDialog.getLatestDialog();
        RecyclerView list = addresses.findViewById(R.id.note_recycler_view);
        // Three addresses are stored, but only a1 and a2 belong to EMAIL.
        assertEquals("only the user's own addresses", 2, list.getAdapter().getItemCount());
        PayFixtures.tapRow(list, 1);
        String picked = text(payment, R.id.name);
        // The list order is not fixed, so either own address is accepted as long as the hidden id
        // field matches the name shown.
        assertTrue(picked, picked.startsWith("Asha "));
        assertEquals(picked.equals("Asha Home") ? "a1" : "a2", text(payment, R.id.txt_address_Id));

        // The toolbar item R.id.add opens the rewards dialog, which reuses the same recycler id as
        // the address dialog.
        shadowOf(payment).clickMenuItem(R.id.add);
        TestSupport.idle();
        RecyclerView rewards = ShadowDialog.getLatestDialog().findViewById(R.id.note_recycler_view);
        // c2 has status "R" and is left out, so row 0 must be SAVE10.
        assertEquals("only active coupons", 1, rewards.getAdapter().getItemCount());
        PayFixtures.tapRow(rewards, 0);
        assertEquals("SAVE10", text(payment, R.id.txt_coupon_code));

        ((TextView) payment.findViewById(R.id.txt_coupon_code)).setText("USED5");
        payment.findViewById(R.id.btn_apply).performClick();
        TestSupport.idle();
        assertEquals("  Opps!!! Invalid Coupon code", text(payment, R.id.after_discount));

        payment.findViewById(R.id.txt_cod).performClick();
        payment.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        Order order = PayFixtures.parcelled(shadowOf(payment).getNextStartedActivity()).getParcelableExtra("order");
        // One item at 20 with no discount comes out as the double 20.0, shown as "20.0".
        assertEquals("a refused code gives no discount", "20.0", order.getOrderAmount());
        // Still a1, a2 and x1: picking a saved address writes nothing new.
        assertEquals("a chosen address is not saved again", 3,
                TestSupport.children(PayFixtures.read("ADDRESS")).size());
    }

    /**
     * With no saved address, the user dismisses the address dialog and types one in; after the
     * order, later database changes must not re-trigger the screen.
     */
    @Test
    public void typedAddressIsSavedOnceAndLaterChangesReopenNothing() {
        coupon("c1", "SAVE10", 10, "A");
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 1));
        PaymentOptionActivity payment = startPaymentStep();
        payment.findViewById(R.id.btn_addresses).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        ((TextView) payment.findViewById(R.id.name)).setText("Asha K");
        ((TextView) payment.findViewById(R.id.mobile)).setText("9811111111");
        ((TextView) payment.findViewById(R.id.addressLine1)).setText("B-4, Green Society");
        ((TextView) payment.findViewById(R.id.addressLine2)).setText("Ring Road");
        ((TextView) payment.findViewById(R.id.txt_coupon_code)).setText("SAVE10");
        payment.findViewById(R.id.btn_apply).performClick();
        TestSupport.idle();
        // The dialog count is taken after every expected dialog has shown, so the check at the end
        // only catches dialogs opened by the writes below.
        int dialogs = ShadowDialog.getShownDialogs().size();

        payment.findViewById(R.id.txt_cod).performClick();
        payment.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        assertEquals(CashPaymentActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // A typed address is saved exactly once, when the order is handed over.
        assertEquals("the typed address is saved", 1, TestSupport.children(PayFixtures.read("ADDRESS")).size());

        // Each write touches a path the payment step reads, namely shops, coupons and the user's
        // addresses; none may start an activity or open a dialog again.
        PayFixtures.put("SERVICE/s9/serviceID", "s9");
        PayFixtures.put("COUPON_MASTER/c1/status", "R");
        PayFixtures.put("ADDRESS/a9/userEmail", EMAIL);
        assertEquals("a new shop does not start the payment again", null, shadowOf(payment).getNextStartedActivity());
        assertEquals("no dialog opens again", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signedOutUserIsSentToLoginAndComesBackSignedInOrNotAtAll() {
        // Undoes the sign-in from setUp so the payment step starts with no user.
        TestSupport.reset();
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 1));
        // The first pass returns without signing in, the second signs in while the login screen is
        // in front.
        for (boolean signsIn : new boolean[] {false, true}) {
            // No extras are given: a signed-out start is expected to send the user to login before
            // the extras are used.
            ActivityController<PaymentOptionActivity> payment = Robolectric.buildActivity(PaymentOptionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)).setup();
            assertEquals(LoginActivity_Single_Sign_in.class.getName(),
                    shadowOf(payment.get()).getNextStartedActivity().getComponent().getClassName());
            // pause and stop stand for the payment step going behind the login screen; restart,
            // start and resume bring it back.
            payment.pause().stop();
            if (signsIn) {
                TestSupport.signIn(EMAIL, "Asha");
            }
            payment.restart().start().resume();
            // The step finishes itself only when the user is still signed out on return; a
            // signed-in user keeps it open.
            assertEquals("only a user back without signing in closes the payment step", !signsIn, payment.get().isFinishing());
        }
    }

    @Test
    public void paymentStepLeftBySignedInUserLeavesNoListener() {
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 1));
        // Counted before the activity exists, so any listener it adds and fails to remove shows up
        // as a difference.
        int listeners = TestSupport.listenerCount();
        // Built with no extras by the user signed in in setUp, then destroyed straight away.
        Robolectric.buildActivity(PaymentOptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)).setup().destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());
    }
}
