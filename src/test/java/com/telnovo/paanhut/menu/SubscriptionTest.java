/*
 * Walks the seller from the business home to the own-app plan list and its payment options, then
 * checks the Paytm and in-app billing outcomes against the OWN_APP_ORDER node. choosePlan seeds
 * one active and one inactive plan and confirms that only the active one is listed and priced.
 * Each test then starts a payment screen from the intent the option screen queued. The Before and
 * After methods bracket every test: they route HTTP through a closed local port and run async
 * tasks inline, then restore the proxy selector, the billing answer and ChecksumServer.down.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.telnovo.paanhut.ChecksumServer;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.InApp.OwnAppBillingActivity;
import com.telnovo.paanhut.appsubscrpition.AdminOfferModel;
import com.telnovo.paanhut.appsubscrpition.OwnAppPaymentOptionActivity;
import com.telnovo.paanhut.appsubscrpition.OwnAppSubscriptionActivity;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.payment.OwnAppPayTMActivity;
import com.telnovo.paanhut.paytm.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The shop's own-app plan: chosen from the seller home, paid through Paytm or in-app billing. The
 * payment stand-ins answer unpaid, so no plan is bought; only the last test makes billing answer paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ChecksumServer.class, instrumentedPackages = "com.telnovo.paanhut.paytm")
public class SubscriptionTest {

    /**
     * The JVM-wide default selector in place before the test replaced it; restore puts it back.
     */
    private ProxySelector systemProxies;

    /**
     * The Paytm screen asks the merchant server for a checksum: ChecksumServer answers it, and while
     * that server is down the app's own call goes nowhere off this machine.
     */
    @Before
    public void keepTheChecksumCallOnThisMachine() throws IOException {
        systemProxies = ProxySelector.getDefault();
        int closedPort;
        // Port 0 asks the system for a free loopback port, and the socket is closed at once, so
        // nothing is left listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        final Proxy refused = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort));
        // Every URI gets the same proxy on that closed port, so any HTTP connection that honours
        // the default selector fails on this machine.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(refused);
            }

            // Failures are ignored, so the selector keeps returning the same proxy.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The checksum task runs where it is started, so its answer is on the main looper at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restore() {
        ProxySelector.setDefault(systemProxies);
        // These are reset in After rather than inside the test, so a failing assertion still
        // leaves billing unpaid and the checksum server up for the next test.
        BillingClient.setTestAnswerPaid(false);
        ChecksumServer.down = false;
    }

    @Test
    public void planPaidThroughPaytmOrInAppIsNotBoughtWhenThePaymentIsNotMade() {
        OwnAppPaymentOptionActivity payment = choosePlan();

        ((RadioButton) payment.findViewById(R.id.txt_payTm)).setChecked(true);
        payment.findViewById(R.id.add_button).performClick();
        Intent paytm = Shop.next(payment, OwnAppPayTMActivity.class);
        // The order's amount is the plan's float 999f formatted as 999.0, unlike the 999.00 on the
        // option screen.
        Order order = paytm.getParcelableExtra("order");
        assertEquals("P", order.getStatus());
        assertEquals("999.0", order.getOrderAmount());
        assertEquals(Shop.OWNER, order.getUserEmail());
        Activity paytmScreen = Shop.start(OwnAppPayTMActivity.class, paytm);
        assertFailedAndNothingSaved(paytmScreen, "Payment not made: this build has no payment gateway");
        // The same intent is started a second time with the checksum server down, so only that
        // switch separates the two failure messages.
        ChecksumServer.down = true;
        assertFailedAndNothingSaved(Shop.start(OwnAppPayTMActivity.class, paytm),
                "Your order could not be placed. Please try again.");

        ((RadioButton) payment.findViewById(R.id.txt_in_app)).setChecked(true);
        payment.findViewById(R.id.add_button).performClick();
        // The first Paytm intent was already consumed, so the next intent the payment screen
        // queued is the billing one.
        Intent inApp = Shop.next(payment, OwnAppBillingActivity.class);
        assertEquals("own_app_yearly", inApp.getStringExtra("productCode"));
        Activity billingScreen = Shop.start(OwnAppBillingActivity.class, inApp);
        // BillingClient.setTestAnswerPaid is still false here, so this attempt must also end as a
        // failed order.
        assertFailedAndNothingSaved(billingScreen, "The payment was not made.");
    }

    @Test
    public void planPaidInAppIsSavedAsTheShopsOrder() {
        OwnAppPaymentOptionActivity payment = choosePlan();
        ((RadioButton) payment.findViewById(R.id.txt_in_app)).setChecked(true);
        payment.findViewById(R.id.add_button).performClick();
        // The paid answer is switched on before the billing screen is started and idled.
        BillingClient.setTestAnswerPaid(true);
        Activity billingScreen = Shop.start(OwnAppBillingActivity.class, Shop.next(payment, OwnAppBillingActivity.class));

        List<String> shown = TestSupport.texts(billingScreen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Thank You"));
        List<Order> orders = Shop.read("OWN_APP_ORDER", Order.class);
        assertEquals(1, orders.size());
        // The GPA. prefix and the product code in the stored response tie the saved order to the
        // billing answer.
        assertTrue(orders.get(0).getInAppOrderId().startsWith("GPA."));
        assertTrue(orders.get(0).getInAppResponse().contains("own_app_yearly"));
    }

    /** From the seller home: the shop's plan list, then the payment options of the active plan. */
    private static OwnAppPaymentOptionActivity choosePlan() {
        Shop.open();
        Shop.put("OFFER_PACKAGES/pk1", plan("Own App - 1 Year", "A", 999f));
        Shop.put("OFFER_PACKAGES/pk2", plan("Own App - Old Plan", "I", 499f));
        TestSupport.idle();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, new Intent());
        // Row 0 of the home list is the seeded shop s1, and its subscription link opens the plan
        // list.
        Shop.row(home.findViewById(R.id.service_recycler_view), 0).findViewById(R.id.txt_subscription).performClick();
        OwnAppSubscriptionActivity plans = Shop.start(OwnAppSubscriptionActivity.class,
                Shop.next(home, OwnAppSubscriptionActivity.class));
        RecyclerView rows = plans.findViewById(R.id.note_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(Shop.row(rows, 0)).contains("Own App - 1 Year"));
        Shop.tapRow(rows, 0);

        OwnAppPaymentOptionActivity payment = Shop.start(OwnAppPaymentOptionActivity.class,
                Shop.next(plans, OwnAppPaymentOptionActivity.class));
        // The 999f amount is shown with two decimals and the rupee sign.
        assertTrue(TestSupport.texts(payment.getWindow().getDecorView()).contains("Payable amount is ₹ 999.00"));
        return payment;
    }

    private static void assertFailedAndNothingSaved(Activity screen, String message) {
        // Idles first so the failure the screen reports has been rendered before its texts are
        // collected.
        TestSupport.idle();
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Order Failed"));
        assertTrue(shown.toString(), shown.contains(message));
        // Reading OWN_APP_ORDER after each attempt catches an order saved by any of the three
        // failed payments.
        assertEquals("plan treated as bought", 0, Shop.read("OWN_APP_ORDER", Order.class).size());
    }

    private static AdminOfferModel plan(String title, String status, float amount) {
        AdminOfferModel plan = new AdminOfferModel();
        plan.setOfferTitle(title);
        plan.setOfferDescription("Your shop's own app");
        plan.setOfferStatus(status);
        plan.setOfferSequence(1f);
        plan.setAmount(amount);
        plan.setOfferProductCode("own_app_yearly");
        return plan;
    }
}
