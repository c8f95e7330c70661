// Stand-in for AdMob's MobileAds (an ad service, not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId, Object settings) {
        Log.i("MobileAds", "initialized stand-in for " + appId);
    }

    /**
     * A new object each call; AdMob returns one singleton.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
