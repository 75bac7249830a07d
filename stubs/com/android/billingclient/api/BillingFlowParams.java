// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): what to buy in a
// purchase flow. See BillingClient.
package com.android.billingclient.api;

public class BillingFlowParams {

    String sku;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        /** The stand-in sells one kind only (SkuType.INAPP), so the type changes nothing. */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
