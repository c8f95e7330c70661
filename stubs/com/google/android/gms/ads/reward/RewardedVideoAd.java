// Stand-in for AdMob's rewarded video ad (an ad service, not served here): a load reports loaded;
// a show reports opened, started, rewarded, completed and closed, each on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RewardedVideoAdListener listener;
    public boolean loaded;
    public boolean paused;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ignores the unit id and never reports a failed load, unlike AdMob.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(listener::onRewardedVideoAdOpened);
        handler.post(listener::onRewardedVideoStarted);
        // A fixed reward, where AdMob gives the one set for the ad unit.
        handler.post(() -> listener.onRewarded(new RewardItem("coins", 1)));
        handler.post(listener::onRewardedVideoCompleted);
        handler.post(listener::onRewardedVideoAdClosed);
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }
}
