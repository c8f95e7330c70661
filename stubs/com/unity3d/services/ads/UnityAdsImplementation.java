// Stand-in for Unity Ads (an ad service, not served here): show() reports start, then finish
// COMPLETED for that placement, to the listener given at initialize, on the main looper.
package com.unity3d.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsImplementation {
    public static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode, boolean perPlacementLoad) {
        listener = adsListener;
    }

    /**
     * Always finishes COMPLETED, never SKIPPED or ERROR, and never sends onUnityAdsReady, unlike
     * Unity Ads.
     */
    public static void show(Activity activity, String placementId) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (listener == null) {
            return;
        }
        IUnityAdsListener target = listener;
        handler.post(() -> target.onUnityAdsStart(placementId));
        handler.post(() -> target.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED));
    }
}
