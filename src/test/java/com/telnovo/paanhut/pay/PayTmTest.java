/*
 * Tests paying by Paytm from the payment step, for unpaid, paid and failed-checksum runs. setUp
 * blocks all network access through a throwing ProxySelector and makes AsyncTask work run
 * synchronously. It then signs in, stores shop s1 and an address, and puts in a cart. Each test
 * may set PaytmPGService's paid answer or take ChecksumServer down, and tearDown resets both
 * static flags. payByPaytm drives PaymentOptionActivity with Paytm chosen and builds the
 * PayTMActivity it starts. The assertions read the order written to the database, check the cart
 * and coupon, and check the text on screen.
 */
package com.telnovo.paanhut.pay;

import static com.telnovo.paanhut.pay.PayFixtures.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.paytm.pgsdk.PaytmPGService;
import com.telnovo.paanhut.ChecksumServer;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.payment.PaymentOptionActivity;
import com.telnovo.paanhut.paytm.PayTMActivity;
import com.telnovo.paanhut.seller.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Paying by Paytm. The Paytm stand-in answers unpaid unless the test itself sets the paid answer.
 * ChecksumServer answers the checksum request; the SMS request, and the checksum request while
 * that server is down, go nowhere: every connection is refused before it is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ChecksumServer.class, instrumentedPackages = "com.telnovo.paanhut.paytm")
public class PayTmTest {

    /**
     * The selector in place before the test, put back in tearDown.
     */
    private ProxySelector saved;

    @Before
    public void setUp() {
        saved = ProxySelector.getDefault();
        // select throws for every URI, so no request leaves the test process.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                throw new IllegalStateException("no network in tests: " + uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The background requests run where they are started; their answers wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
        Service service = new Service();
        service.setServiceID("s1");
        service.setPlayerId("player-s1");
        PayFixtures.put("SERVICE/s1", service);
        PaymentStepTest.address("a1", EMAIL, "Asha K", "Y");
        // The default cart comes to 20 x 2 + 35.5 = 75.5 at shop s1.
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 2),
                PayFixtures.product("p2", "Chocolate Paan", "s1", "35.5", 1));
    }

    @After
    public void tearDown() {
        // These flags are static and outlive the test, so they are reset here, along with the
        // saved selector.
        PaytmPGService.setTestAnswerPaid(false);
        ChecksumServer.down = false;
        ProxySelector.setDefault(saved);
    }

    private static PayTMActivity payByPaytm(String couponCode) {
        PaymentOptionActivity payment = PaymentStepTest.startPaymentStep();
        if (couponCode != null) {
            ((android.widget.TextView) payment.findViewById(R.id.txt_coupon_code)).setText(couponCode);
            payment.findViewById(R.id.btn_apply).performClick();
            TestSupport.idle();
        }
        // Paytm is selected before add_button submits the step.
        payment.findViewById(R.id.txt_payTm).performClick();
        payment.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        return PayFixtures.next(payment, PayTMActivity.class);
    }

    private static Map<?, ?> onlyOrder() {
        // Fails unless exactly one order was written, then returns it.
        Map<String, Object> orders = TestSupport.children(PayFixtures.read("ORDER"));
        assertEquals(1, orders.size());
        return (Map<?, ?>) orders.values().iterator().next();
    }

    @Test
    public void unpaidAnswerShowsTheFailureAndLeavesNoPlacedOrder() {
        PayTMActivity paytm = payByPaytm(null);

        List<String> shown = TestSupport.texts(paytm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Order Failed"));
        assertTrue(shown.toString(), shown.contains("Payment not made: this build has no payment gateway"));
        assertFalse(shown.toString(), shown.contains("Thank You"));
        assertNotNull("the cart is kept for another try", PayFixtures.cartJson());
        Map<?, ?> order = onlyOrder();
        // An unpaid run still writes the order, as "CN" with mode "Online" and the full 75.5,
        // since no coupon was applied.
        assertEquals("CN", order.get("status"));
        assertEquals("Online", order.get("modeOfPayment"));
        assertEquals("75.5", order.get("orderAmount"));
    }

    @Test
    public void paidAnswerPlacesTheDiscountedOrderOnce() {
        PaymentStepTest.coupon("c1", "SAVE10", 10, "A");
        // Set before the screen starts, so its payment answer comes back paid.
        PaytmPGService.setTestAnswerPaid(true);
        PayTMActivity paytm = payByPaytm("SAVE10");

        Map<?, ?> order = onlyOrder();
        assertEquals("P", order.get("status"));
        // 75.5 less the coupon's 10.
        assertEquals("65.5", order.get("orderAmount"));
        List<String> shown = TestSupport.texts(paytm.getWindow().getDecorView());
        assertTrue(shown.toString(),
                shown.contains("Your order No. " + order.get("orderNo") + " placed successfully!"));
        assertNull("the cart is cleared", PayFixtures.cartJson());
        assertEquals("R", PayFixtures.read("COUPON_MASTER/c1/status").getValue(String.class));
    }

    @Test
    public void paidCartOfTwoShopsIsOnePaymentNamingBothOrders() {
        PaytmPGService.setTestAnswerPaid(true);
        // This replaces setUp's cart with items from two shops, s1 at 40 and s2 at 50, so two
        // orders are expected.
        PayFixtures.putCart(PayFixtures.product("p1", "Meetha Paan", "s1", "20", 2),
                PayFixtures.product("p3", "Kesar Barfi", "s2", "50", 1));
        PayTMActivity paytm = payByPaytm(null);

        List<Object> numbers = new ArrayList<>();
        // A TreeMap orders the orders by key, so the two numbers are joined in key order, as the
        // expected text has them.
        for (Object order : new TreeMap<>(TestSupport.children(PayFixtures.read("ORDER"))).values()) {
            assertEquals("P", ((Map<?, ?>) order).get("status"));
            numbers.add(((Map<?, ?>) order).get("orderNo"));
        }
        assertEquals(2, numbers.size());
        List<String> shown = TestSupport.texts(paytm.getWindow().getDecorView());
        assertTrue(shown.toString(),
                shown.contains("Your order No. " + numbers.get(0) + "_" + numbers.get(1) + " placed successfully!"));
    }

    @Test
    public void noChecksumStartsNoPaymentAndLeavesNoPlacedOrder() throws InterruptedException {
        // With the checksum server down, the checksum request gets no answer.
        ChecksumServer.down = true;
        // The checksum request is held back until the screen is up: the main thread does not wait for it.
        CountDownLatch screenUp = new CountDownLatch(1);
        // A single background thread makes each request wait on the latch, up to 30 seconds,
        // before it runs.
        ExecutorService requests = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(request -> requests.execute(() -> {
            try {
                screenUp.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set, so the request still runs and the executor can
                // shut down.
                Thread.currentThread().interrupt();
            }
            request.run();
        }));
        PayTMActivity paytm = payByPaytm(null);
        // The screen is up and showing its waiting text before any checksum answer.
        assertTrue(TestSupport.texts(paytm.getWindow().getDecorView()).contains("Fetching the checksum…"));
        screenUp.countDown();
        requests.shutdown();
        // Waits until the held request has run; the idle that follows then delivers its answer on
        // the main looper.
        assertTrue(requests.awaitTermination(30, TimeUnit.SECONDS));
        TestSupport.idle();

        List<String> shown = TestSupport.texts(paytm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Order Failed"));
        assertTrue(shown.toString(), shown.contains("Your order could not be placed. Please try again."));
        assertNotNull("the cart is kept for another try", PayFixtures.cartJson());
        // A failed checksum leaves the order written as "CN".
        assertEquals("CN", onlyOrder().get("status"));
    }
}
