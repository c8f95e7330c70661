/*
 * Handles interstitial events for one InterstitialManager, reading and writing its fields through
 * the manager's static helpers. On close it notifies the finish callback, either now or later
 * through the manager's pending queue, then requests the next ad. On load failure it retries up to
 * the failure limit and then falls back to a Unity ad. On a successful load it shows the ad if the
 * manager is waiting, delayed if needed to keep the minimum interval.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class InterstitialListener extends AdListener {
    public final InterstitialManager manager;

    public InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        //广告打开且界面不在前台时延后处理
        if (InterstitialManager.getFinishListener(manager) != null) {
            AdClosedTask task = new AdClosedTask(this);
            // A deferred task runs only when something later drains pendingActions.
            if (manager.adOpen && !manager.active) {
                manager.pendingActions.add(task);
            } else {
                task.run();
            }
        }
        InterstitialManager.loadAd(manager);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        InterstitialManager.incrementFailCount(manager);
        // With the default limit of 3, the first and second failures retry at once; at the third
        // the count reaches 3 and the Unity fallback runs.
        if (InterstitialManager.getFailCount(manager) < InterstitialManager.getMaxFailures(manager)) {
            InterstitialManager.loadAd(manager);
        } else {
            if (InterstitialManager.isWaitingToShow(manager)) {
                InterstitialManager.getDialog(manager).dismiss();
            }
            manager.showUnityAd(); //尝试在Unity播放
        }
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.setFailCount(manager, 0);
        if (InterstitialManager.isWaitingToShow(manager)) {
            InterstitialManager.getDialog(manager).dismiss();
            InterstitialManager.setWaitingToShow(manager, false);
            long shownInterval = System.currentTimeMillis() - InterstitialManager.getLastShowTime(manager);
            // Example: with a minimum interval of 5000 ms and the last show 2000 ms ago, delay is
            // 3000 ms and the show is posted to the main looper; if the last show was 6000 ms ago,
            // delay is negative and the ad shows at once.
            long delay = InterstitialManager.getMinInterval(manager) - shownInterval;
            if (delay <= 0) {
                InterstitialManager.getInterstitial(manager).show();
            } else {
                (new Handler(Looper.getMainLooper())).postDelayed(
                        new DelayedShowTask(this), delay);
            }
        }
    }

    @Override
    public void onAdOpened() {
        InterstitialManager.setAdOpen(manager, true);
    }


}
