/*
 * Finishes one rewarded-ad attempt: it dismisses the manager's loading dialog if there is one,
 * starts the next load unless three loads have failed, and clears the busy and show-on-load flags.
 */
package app.ads;

public class RewardedCloseTask implements Runnable {
    public final RewardedAdManager manager;
    public final boolean success;

    //关闭广告后重新请求新的广告，并且关闭dialog，释放interactive
    public RewardedCloseTask(RewardedAdManager manager, boolean success) {
        this.manager = manager;
        this.success = success;
    }

    @Override
    public void run() {
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        //三次加载后还没有成功，不再加载广告
        if (manager.loadFailures < 3) {
            manager.loadRewardedAd();
        }
        manager.busy = false;
        manager.showWhenLoaded = false;
    }
}
