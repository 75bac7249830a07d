// Stand-in for com.startapp.sdk.adsbase.StartAppSDK (Start.io in-app ads SDK, not served): a plain
// ads stand-in that shows no ads and does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean enableReturnAds) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }

    public static void enableReturnAds(boolean enable) {
    }
}
