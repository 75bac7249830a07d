// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk, the "All-in-One"/PG SDK v1):
// a billing stand-in. It takes no money and reaches no server: every transaction it starts is
// answered on the main looper through onTransactionResponse with a Paytm-style failure
// (STATUS=TXN_FAILURE). Only a test's own call to setTestAnswerPaid(true) makes it answer
// TXN_SUCCESS.
//
// TEST-ONLY: setTestAnswerPaid(boolean) exists for tests of the paid path. App code never calls it.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The payment service. getProductionService() hands it out,
 * initialize(order, certificate) gives it the order's request parameters (MID, ORDER_ID,
 * TXN_AMOUNT, ...), and startPaymentTransaction(...) runs the payment and answers the callback.
 */
public class PaytmPGService {

    private static volatile boolean testAnswerPaid = false;
    private static final AtomicLong txnCounter = new AtomicLong();

    private PaytmOrder order;

    private PaytmPGService() {
    }

    /**
     * TEST-ONLY. true makes the following transactions answer TXN_SUCCESS; false (the default)
     * restores the unpaid answer. App code never calls this.
     */
    public static void setTestAnswerPaid(boolean paid) {
        testAnswerPaid = paid;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** certificate may be null, as in the real SDK when no client certificate is used. */
    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /**
     * Answers callback.onTransactionResponse once, posted to the main looper, with the failed
     * status unless a test has set the paid answer. hideHeader and sendAllChecksumResponseParams
     * only steer the real SDK's web page and are ignored.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            throw new IllegalStateException("PaytmPGService.initialize(order, ...) was not called");
        }
        final Bundle response = buildResponse(order.getRequestParamMap(), testAnswerPaid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    private Bundle buildResponse(Map<String, String> params, boolean paid) {
        Bundle bundle = new Bundle();
        bundle.putString("MID", params.get("MID"));
        bundle.putString("ORDERID", params.get("ORDER_ID"));
        bundle.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        bundle.putString("CURRENCY", "INR");
        bundle.putString("TXNDATE", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S",
                java.util.Locale.ENGLISH).format(new java.util.Date()));
        if (paid) {
            bundle.putString("TXNID", "STANDIN" + txnCounter.incrementAndGet());
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("RESPCODE", "01");
            bundle.putString("RESPMSG", "Txn Success");
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("RESPCODE", "501");
            bundle.putString("RESPMSG", "Payment not made: this build has no payment gateway");
        }
        return bundle;
    }
}
