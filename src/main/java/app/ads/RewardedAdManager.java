/*
 * Loads and shows a rewarded video, and acts as its own event listener. A load starts on
 * construction, and when showWhenLoaded is set the ad is shown as soon as it loads. On close,
 * whether a reward item arrived during playback decides success, and that result goes through
 * runWhenReady into a RewardedCloseTask, which dismisses the dialog and starts the next load.
 * After three load failures in a row, loading stops.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fenbemex.petcommunication.app.PetApplication;

import app.activity.BaseActivity;
import app.dialog.LoadingDialog;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class RewardedAdManager implements RewardedVideoAdListener {
    public String adUnitId;
    public RewardedVideoAd rewardedAd;
    /**
     * Set by onRewarded and cleared before each new load, so a non-null value at close means this
     * playback earned its reward.
     */
    public RewardItem reward;
    public int loadFailures;
    public LoadingDialog dialog;
    public boolean showWhenLoaded;
    public boolean adOpened;
    public boolean busy;
    public boolean active;

    public LinkedList<Runnable> pendingActions = new LinkedList<>();

    //启动时预加载一个广告
    public RewardedAdManager() {
        adUnitId = AdConfig.rewardedAdUnitId;
        loadRewardedAd();
    }

    public void loadRewardedAd() {
        // The first call gets the shared rewarded-ad instance and loads directly; later calls post
        // the reload to the main thread through RewardedLoadTask.
        if (rewardedAd == null) {
            //第一次加载
            rewardedAd = MobileAds.getRewardedVideoAdInstance(PetApplication.instance);
            rewardedAd.setRewardedVideoAdListener(this);

            if (!rewardedAd.isLoaded()) {
                reward=null;
                rewardedAd.loadAd(adUnitId,
                        new AdRequest.Builder().build());
            }
        } else {
            rewardedAd.setRewardedVideoAdListener(this);
            //在主线程重新加载
            (new Handler(Looper.getMainLooper())).post(new RewardedLoadTask(this));
        }
    }

    public final void reloadRewardedAd() {
        reward=null;
        rewardedAd.loadAd(adUnitId,
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        //重置失败计数
        loadFailures = 0;
        //显示已装载的广告
        if (showWhenLoaded) {
            dialog.dismiss();
            rewardedAd.show();
            // Stores a soft reference to this manager on BaseActivity once the ad is shown.
            BaseActivity.adHolderRef = new SoftReference<>(this);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        adOpened = true;
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Success is decided by whether onRewarded fired before the close.
        runWhenReady(reward != null);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        this.reward = rewardItem;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loadFailures++;
        // The first and second failures retry; the third ends the attempt and reports failure, and
        // the close task then skips reloading.
        if (loadFailures < 3) {
            loadRewardedAd();
        } else {
            runWhenReady(false);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    //广告已打开且尚未关闭时延后处理，否则立即处理
    public final void runWhenReady(boolean success) {
        RewardedCloseTask task = new RewardedCloseTask(this, success);
        // While the ad is open and the screen is not active, the task is queued in pendingActions
        // instead of running now.
        if (adOpened && !active) {
            pendingActions.add(task);
        } else {
            task.run();
        }
    }
}
