/*
 * Posted to the main looper by loadRewardedAd. It makes the manager the listener of the rewarded
 * ad again, gets the shared instance if the field is still null, and reloads only when no ad is
 * currently loaded.
 */
package app.ads;

import com.google.android.gms.ads.MobileAds;
import com.fenbemex.petcommunication.app.PetApplication;

//在主线程重新加载RewardedVideoAd
public class RewardedLoadTask implements Runnable {
    public final RewardedAdManager manager;

    public RewardedLoadTask(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardedAd == null) {
            manager.rewardedAd = MobileAds.getRewardedVideoAdInstance(PetApplication.instance);
        }
        manager.rewardedAd.setRewardedVideoAdListener(manager);
        // Skipping the reload when an ad is already loaded keeps that ad and the current reward
        // value, since reloadRewardedAd clears the reward.
        if (!manager.rewardedAd.isLoaded()) {
            manager.reloadRewardedAd();
        }
    }
}
