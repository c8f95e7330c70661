/*
 * Robolectric tests for the ad managers, all run against one MainActivity. Each test starts with a
 * WatchDialog and a LoadingDialog showing, so a manager's outcome can be read from them: the
 * loading dialog closing, rewardWatched and the watch dialog staying open or not. Tests that use
 * the shared InterstitialManager.instance or AdConfig.listeners put their fields back in finally,
 * so later tests start from the usual state. Event methods are called directly, and settle() is
 * called after each step before the state is checked.
 */
package app.ads;

import static com.fenbemex.petcommunication.AppDriver.dialog;
import static com.fenbemex.petcommunication.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity;
import app.dialog.LoadingDialog;
import app.guide.WatchAdListener;
import app.guide.WatchDialog;

import com.fenbemex.petcommunication.AppDriver;
import com.fenbemex.petcommunication.activity.MainActivity;

/** Interstitial, Unity and rewarded ads, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppDriver {
    private ActivityController<MainActivity> controller;
    private WatchDialog watch;
    private LoadingDialog loading;

    @Before
    public void openWatchDialog() {
        // Unity ads are set up before the activity exists, so every test sees AdConfig's
        // registration in place.
        AdConfig.initUnityAds(launchApp());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        watch = new WatchDialog();
        // Shown on the top activity, which is the MainActivity built just above.
        watch.show();
        loading = new LoadingDialog(controller.get());
        loading.show();
        settle();
    }

    /**
     * Points the manager's finish at the watch dialog and its dialog at the loading one, and marks
     * an ad as wanted, so a result shows up on those dialogs.
     */
    private InterstitialManager managerReportingTo(InterstitialManager manager) {
        manager.finishListener = new WatchAdListener(watch);
        manager.dialog = loading;
        manager.waitingToShow = true;
        return manager;
    }

    private static InterstitialListener listenerOf(InterstitialManager manager) {
        // The ad's own listener is the manager's InterstitialListener, so tests can fire its
        // events by hand.
        return (InterstitialListener) manager.interstitialAd.listener;
    }

    @Test
    public void failedLoadsRetryThenFallBackToUnity() {
        InterstitialManager manager = new InterstitialManager();
        settle();
        assertTrue(manager.interstitialAd.loaded);
        // The listener is taken from the first ad before that ad is replaced, since the
        // replacement has no listener of its own.
        InterstitialListener adListener = listenerOf(manager);
        manager.interstitialAd = new InterstitialAd(controller.get()) {
            @Override
            public void loadAd(AdRequest request) {
                // Every reload fails again with code 3, so each retry feeds the same listener
                // another failure.
                handler.post(() -> adListener.onAdFailedToLoad(3));
            }
        };
        managerReportingTo(manager);
        adListener.onAdFailedToLoad(3);
        settle();
        // One direct failure plus the failures of the reloads it triggers stop at three, so the
        // retries end there.
        assertEquals(3, manager.failCount);
        assertFalse(loading.isShowing());
        // After the last failure the offer finishes as watched and the watch dialog closes.
        assertTrue(watch.rewardWatched);
        assertNull(dialog(controller.get(), WatchDialog.class));
    }

    @Test
    public void loadResetsFailuresAndShowsAtOnceOrAfterTheInterval() {
        InterstitialManager atOnce = managerReportingTo(new InterstitialManager());
        settle();
        // With no interval set, a loaded ad that is wanted opens at once.
        assertTrue(atOnce.adOpen);

        InterstitialManager manager = managerReportingTo(new InterstitialManager());
        manager.failCount = 2;
        // Example: lastShowTime is now and minInterval is 30000 ms, so the next show may not come
        // until 30 seconds later.
        manager.minInterval = 30000;
        manager.lastShowTime = System.currentTimeMillis();
        settle();
        // A successful load resets the failure count, closes the loading dialog and clears the
        // wanted flag, even though showing is held back.
        assertEquals(0, manager.failCount);
        assertFalse(loading.isShowing());
        assertFalse(manager.waitingToShow);
        assertFalse(manager.adOpen);
        // Advancing the main looper by the full 30 seconds releases the delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        assertTrue(manager.adOpen);
    }

    @Test
    public void closeWhileInBackgroundWaitsForResumeAndReloads() {
        // Uses the shared singleton, so the finally block resets the fields this test sets.
        InterstitialManager manager = managerReportingTo(InterstitialManager.instance);
        try {
            controller.pause();
            manager.adOpen = true;
            manager.interstitialAd.loaded = false;
            // The close arrives while the activity is paused, so the reward is queued as one
            // pending action instead of running.
            listenerOf(manager).onAdClosed();
            assertFalse(watch.rewardWatched);
            assertEquals(1, manager.pendingActions.size());
            // Resuming runs the queued action, which rewards the watch dialog and reloads the ad
            // that was marked unloaded.
            controller.resume();
            settle();
            assertTrue(watch.rewardWatched);
            assertTrue(manager.interstitialAd.loaded);
        } finally {
            manager.finishListener = null;
            manager.waitingToShow = false;
            manager.adOpen = false;
        }
    }

    @Test
    public void unityEventsReachLiveListenersAndOnlyACompletedInterCounts() {
        List<String> heard = new ArrayList<>();
        IUnityAdsListener live = new UnityAdsFinishListener(managerReportingTo(InterstitialManager.instance)) {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                heard.add(placementId + " " + finishState);
                super.onUnityAdsFinish(placementId, finishState);
            }
        };
        try {
            // A cleared weak reference is added first; the dispatcher must pass over it and still
            // reach the live listener.
            AdConfig.listeners.add(new WeakReference<>(null));
            AdConfig.addListener(live);
            UnityAdsDispatcher dispatcher = new UnityAdsDispatcher();
            // A finished banner reaches the listener but leaves the loading dialog open; only the
            // "inter" placement acts on it.
            dispatcher.onUnityAdsFinish("banner", UnityAds.FinishState.COMPLETED);
            assertTrue(heard.contains("banner COMPLETED"));
            assertTrue(loading.isShowing());
            // A skipped "inter" closes the loading dialog and the watch dialog without setting the
            // reward.
            dispatcher.onUnityAdsFinish("inter", UnityAds.FinishState.SKIPPED);
            settle();
            assertFalse(loading.isShowing());
            assertFalse(watch.rewardWatched);
            assertNull(dialog(controller.get(), WatchDialog.class));
        } finally {
            InterstitialManager.instance.finishListener = null;
            InterstitialManager.instance.waitingToShow = false;
            // Rebuilds the registration with only the singleton's own unityListener, undoing the
            // two entries added above.
            AdConfig.listeners.clear();
            AdConfig.addListener(InterstitialManager.instance.unityListener);
        }
    }

    @Test
    public void bannerReplacesTheOneBeforeInTheMiddle() {
        FrameLayout container = new FrameLayout(controller.get());
        // A placeholder child stands for the banner from an earlier load.
        container.addView(new View(controller.get()));
        AdConfig.loadBanner(container);
        settle();
        // The old child is gone and the new banner is centred, leaving one child.
        assertEquals(1, container.getChildCount());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity);
    }

    @Test
    public void rewardedAdShowsWhenLoadedAndReportsItsRewardOnResume() {
        RewardedAdManager manager = new RewardedAdManager();
        settle();
        manager.showWhenLoaded = true;
        manager.dialog = loading;
        // Calling the loaded callback by hand with showWhenLoaded set shows the ad at once.
        manager.onRewardedVideoAdLoaded();
        // While shown, the manager is the one BaseActivity holds, so activity pause and resume
        // reach it.
        assertSame(manager, BaseActivity.adHolderRef.get());
        assertFalse(loading.isShowing());
        controller.pause();
        // Pausing the activity pauses the rewarded ad too.
        assertTrue(manager.rewardedAd.paused);
        settle();
        assertNotNull(manager.reward);
        // peek leaves the successful close task queued, so the resume below can be checked for
        // draining it.
        assertTrue(((RewardedCloseTask) manager.pendingActions.peek()).success);
        controller.resume();
        assertFalse(manager.rewardedAd.paused);
        assertTrue(manager.pendingActions.isEmpty());
        // Resume ran the queue, resumed the ad and reset showWhenLoaded for the next request.
        assertFalse(manager.showWhenLoaded);
    }

    @Test
    public void rewardedAdClosedEarlyOrFailingThriceEndsUnrewarded() {
        RewardedAdManager manager = new RewardedAdManager();
        settle();
        manager.adOpened = true;
        // A close with adOpened set and no reward queues a close task marked unsuccessful.
        manager.onRewardedVideoAdClosed();
        assertFalse(((RewardedCloseTask) manager.pendingActions.poll()).success);

        manager.adOpened = false;
        manager.busy = true;
        // Each failure is counted; busy stays set through the second and is released only at the
        // third.
        manager.onRewardedVideoAdFailedToLoad(3);
        manager.onRewardedVideoAdFailedToLoad(3);
        assertTrue(manager.busy);
        manager.onRewardedVideoAdFailedToLoad(3);
        assertEquals(3, manager.loadFailures);
        assertFalse(manager.busy);
    }
}
