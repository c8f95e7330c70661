/*
 * Runs after an interstitial closes: it casts the manager's finish listener to WatchAdListener,
 * tells its owner the ad finished, then marks the reward as watched.
 */
package app.ads;

import app.guide.WatchAdListener;

public class AdClosedTask implements Runnable {
    public final InterstitialListener listener;

    public AdClosedTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WatchAdListener cb = (WatchAdListener) InterstitialManager.getFinishListener(listener.manager);
        cb.owner.onAdFinished();
        cb.owner.rewardWatched = true;
    }
}
