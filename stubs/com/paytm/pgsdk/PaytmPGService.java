// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk, the "All-in-One"/PG SDK v1):
// a billing stand-in. It takes no money and reaches no server: every transaction it starts is
// answered on the main looper through onTransactionResponse as not paid (STATUS=TXN_FAILURE, with
// the reason in RESPMSG). Only a test's own call to setTestAnswerPaid(true) makes it answer
// TXN_SUCCESS. ORDERID gives back the order's ORDER_ID either way.
//
// TEST-ONLY: setTestAnswerPaid(boolean) exists for tests of the paid path. App code never calls it.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static volatile boolean testAnswerPaid = false;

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

    /** The app passes no client certificate. */
    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /** hideHeader and sendAllChecksumResponseParamsToPG steer Paytm's payment page: there is none here. */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.requestParamMap.get("ORDER_ID"));
        if (testAnswerPaid) {
            response.putString("STATUS", "TXN_SUCCESS");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Payment not made: this build has no payment gateway");
        }
        // Paytm's SDK opens its payment page and answers only when that page closes; here the
        // answer is posted straight to the main looper, so it runs after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
