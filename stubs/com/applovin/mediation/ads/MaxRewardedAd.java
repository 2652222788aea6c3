// Stand-in for the AppLovin MAX SDK (an ad service that is not served here). It behaves like the
// interstitial stand-in and never grants a reward by itself: only a caller of the listener's
// onUserRewarded does.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends MaxInterstitialAd {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new ad is built on every call, unlike the SDK, which keeps one per ad unit.
        return new MaxRewardedAd(adUnitId, activity);
    }
}
