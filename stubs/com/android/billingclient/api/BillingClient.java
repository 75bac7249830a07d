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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * BillingClient.newBuilder(context).setListener(listener).build(), then startConnection(...),
 * then launchBillingFlow(activity, params); the result arrives at the listener.
 */
public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static volatile boolean testAnswerPaid = false;
    private static final AtomicLong orderCounter = new AtomicLong();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /**
     * TEST-ONLY. true makes the following purchase flows answer OK with a Purchase; false (the
     * default) restores the unpaid answer. App code never calls this.
     */
    public static void setTestAnswerPaid(boolean paid) {
        testAnswerPaid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** Answers onBillingSetupFinished(OK) on the main looper. */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Returns the flow's response code and tells the listener the outcome on the main looper:
     * BILLING_UNAVAILABLE with no purchases, unless a test has set the paid answer.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            notifyListener(BillingResponse.SERVICE_DISCONNECTED, null);
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (!testAnswerPaid) {
            notifyListener(BillingResponse.BILLING_UNAVAILABLE, null);
            return BillingResponse.BILLING_UNAVAILABLE;
        }
        notifyListener(BillingResponse.OK, Collections.singletonList(testPurchase(params)));
        return BillingResponse.OK;
    }

    private Purchase testPurchase(BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.STANDIN-" + orderCounter.incrementAndGet());
            json.put("packageName", context.getPackageName());
            json.put("productId", params.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyListener(final int responseCode, final List<Purchase> purchases) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, purchases);
            }
        });
    }
}
