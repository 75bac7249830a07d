// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): told when the
// connection is set up or lost (the app implements both; the stand-in only ever sets up). See BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
