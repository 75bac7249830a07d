// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): a billing
// stand-in. It takes no money and talks to no store: the connection comes up, but every purchase
// flow answers BILLING_UNAVAILABLE with no purchases (launchBillingFlow returns it and the
// PurchasesUpdatedListener gets it on the main looper). Only a test's own call to
// setTestAnswerPaid(true) makes a flow answer OK with one Purchase of the requested sku.
//
// TEST-ONLY: setTestAnswerPaid(boolean) exists for tests of the paid path. App code never calls it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * BillingClient.newBuilder(context).setListener(listener).build(), then startConnection(...),
 * then launchBillingFlow(activity, params); the outcome arrives at the listener.
 */
public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static volatile boolean testAnswerPaid = false;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * TEST-ONLY. true makes the following purchase flows answer OK with a Purchase; false (the
     * default) restores the unpaid answer. App code never calls this.
     */
    public static void setTestAnswerPaid(boolean paid) {
        testAnswerPaid = paid;
    }

    /** The stand-in needs no context: there is no store to bind to. */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Answers onBillingSetupFinished(OK) on the main looper. */
    public void startConnection(final BillingClientStateListener stateListener) {
        // This stub always answers OK without binding anything, unlike Play Billing, which binds
        // to the Play Store service and can report an error.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** Nothing to close: no store was bound. */
    public void endConnection() {
    }

    /**
     * Returns the flow's response code and tells the listener the outcome on the main looper:
     * BILLING_UNAVAILABLE with no purchases, unless a test has set the paid answer.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens here and activity is ignored, unlike Play Billing, which shows
        // the Play Store purchase dialog over that activity.
        final int response = testAnswerPaid ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
        final List<Purchase> purchases = testAnswerPaid ? Collections.singletonList(testPurchase(params)) : null;
        mainHandler.post(() -> listener.onPurchasesUpdated(response, purchases));
        return response;
    }

    private static Purchase testPurchase(BillingFlowParams params) {
        try {
            return new Purchase(new JSONObject().put("orderId", "GPA.STANDIN-" + UUID.randomUUID())
                    .put("productId", params.sku).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
