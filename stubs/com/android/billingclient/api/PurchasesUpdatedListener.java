// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): told the outcome
// of a purchase flow. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases is null unless responseCode is BillingClient.BillingResponse.OK. */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
