/*
 * Handles the end of a Unity ad for one InterstitialManager, which is the fallback path when
 * interstitials fail to load. For the interstitial placement only, it dismisses the loading dialog
 * and, if a finish callback is set, tells its owner the ad finished and records whether it ran to
 * completion. The other callbacks do nothing.
 */
package app.ads;

import android.text.TextUtils;

import app.guide.WatchAdListener;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsFinishListener implements IUnityAdsListener {
    public final InterstitialManager owner;

    public UnityAdsFinishListener(InterstitialManager outer) {
        owner = outer;
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Finish events for every placement reach this listener through the shared dispatcher, so
        // other placements are ignored here.
        if (TextUtils.equals(placementId, AdConfig.getInterstitialPlacement())) {
            //无论成功还是失败都关闭loading
            if (InterstitialManager.getDialog(owner) != null) {
                InterstitialManager.getDialog(owner).dismiss();
            }
            if (InterstitialManager.getFinishListener(owner) != null) {
                InterstitialManager.AdStateCallback listener = InterstitialManager.getFinishListener(owner);
                // Only COMPLETED counts; a skipped or errored finish still ends the wait but sets
                // rewardWatched to false.
                boolean completed = finishState == UnityAds.FinishState.COMPLETED;
                ((WatchAdListener) listener).owner.onAdFinished();
                ((WatchAdListener) listener).owner.rewardWatched = completed;
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {

    }
}
