/*
 * Owns the single interstitial ad, created eagerly through the static instance. It holds the state
 * that InterstitialListener and UnityAdsFinishListener read and change: the loading dialog, the
 * waiting flag, failure counts, the open and active flags, pending tasks and the finish callback.
 * The constructor puts a Unity finish listener into AdConfig's shared list, sets the unit id and
 * listener on the ad, and starts the first load. The static get and set helpers give the listeners
 * access to these fields, and showUnityAd plays the Unity placement when no interstitial loads.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenbemex.petcommunication.app.PetApplication;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import app.activity.ActivityStack;
import app.dialog.LoadingDialog;

import java.util.LinkedList;

/**
 * 插页式广告。
 */
public class InterstitialManager {
    /**
     * A marker type with no methods; the listeners cast the stored value to WatchAdListener to
     * reach its owner.
     */
    public static interface AdStateCallback { }

    /**
     * Built when the class is first used, so the constructor reads the application instance and
     * requests the first ad at that moment.
     */
    public static InterstitialManager instance = new InterstitialManager();

    public InterstitialAd interstitialAd;

    public IUnityAdsListener unityListener;

    /**
     * minInterval and lastShowTime are in milliseconds and are compared against
     * System.currentTimeMillis in onAdLoaded.
     */
    public long minInterval;
    public long lastShowTime;
    public LoadingDialog dialog;
    public boolean waitingToShow;
    /**
     * Counts consecutive load failures; each successful load resets it to zero.
     */
    public int failCount;
    public int maxFailures = 3;
    public boolean adOpen;
    public boolean active;
    /**
     * Tasks held back while an ad is open and the screen is not active.
     */
    public LinkedList<Runnable> pendingActions = new LinkedList<>();
    public AdStateCallback finishListener;

    public InterstitialManager() {
        // AdConfig holds this listener only weakly, so this strong field is what keeps it
        // reachable for the dispatcher.
        unityListener = new UnityAdsFinishListener(this);
        AdConfig.addListener(unityListener);
        interstitialAd = new InterstitialAd(PetApplication.instance);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadInterstitial();
    }

    public void showUnityAd() {
        UnityAdsImplementation.show(ActivityStack.instance.getTopActivity(), AdConfig.getInterstitialPlacement());
    }

    public final void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAd(InterstitialManager manager) {
        manager.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static LoadingDialog getDialog(InterstitialManager manager) {
        return manager.dialog;
    }

    public static AdStateCallback getFinishListener(InterstitialManager manager) {
        return manager.finishListener;
    }

    public static boolean setWaitingToShow(InterstitialManager manager, boolean waiting) {
        manager.waitingToShow = waiting;
        return waiting;
    }

    public static boolean setAdOpen(InterstitialManager manager, boolean open) {
        manager.adOpen = open;
        return open;
    }

    public static boolean isWaitingToShow(InterstitialManager manager) {
        return manager.waitingToShow;
    }

    public static InterstitialAd getInterstitial(InterstitialManager manager) {
        return manager.interstitialAd;
    }

    public static int getFailCount(InterstitialManager manager) {
        return manager.failCount;
    }

    public static int setFailCount(InterstitialManager manager, int failCount) {
        manager.failCount = failCount;
        return failCount;
    }

    /**
     * Returns the count before the increment; callers read the new value with getFailCount.
     */
    public static int incrementFailCount(InterstitialManager manager) {
        return manager.failCount++;
    }

    public static int getMaxFailures(InterstitialManager manager) {
        return manager.maxFailures;
    }

    public static long getLastShowTime(InterstitialManager manager) {
        return manager.lastShowTime;
    }

    public static long getMinInterval(InterstitialManager manager) {
        return manager.minInterval;
    }
}
