// Stand-in for com.startapp.sdk.adsbase.StartAppAd (Start.io in-app ads SDK, not served): a plain
// ads stand-in that shows no ads and does nothing.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
