/*
 * Base screen that keeps two ad managers in step with the activity lifecycle and sends one
 * permission request code to PermissionHelper. On pause it marks the rewarded-ad holder and the
 * interstitial manager inactive and pauses the rewarded video. On resume it marks them active
 * again, resumes the video and runs each action queued while they were inactive. It also offers a
 * helper that draws content under a transparent status bar.
 */
package app.activity;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ads.InterstitialManager;
import app.ads.RewardedAdManager;
import app.permission.PermissionHelper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.ref.SoftReference;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Soft reference, so the garbage collector can reclaim the rewarded-ad holder under memory
     * pressure. Every read checks both the reference and what it yields for null.
     */
    public static SoftReference<RewardedAdManager> adHolderRef;

    /**
     * Clearing the translucent flag and enabling system-bar background drawing let
     * setStatusBarColor take effect. The layout flags then place content under the status bar as
     * if the window were full screen.
     */
    public void setTransparentStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        RewardedAdManager adHolder = adHolderRef != null ? adHolderRef.get() : null;
        if (adHolder != null) {
            adHolder.active = false;
            RewardedVideoAd rewardedAd = adHolder.rewardedAd;
            if (rewardedAd != null) rewardedAd.pause(this);

        }
        // The interstitial manager is a singleton, so it is marked inactive even when no rewarded
        // holder exists.
        InterstitialManager.instance.active = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 1007 go to PermissionHelper. Any other code goes to
        // FragmentActivity, so requests made by fragments still reach their fragments.
        if (requestCode == 1007) {
            PermissionHelper.handleResult(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardedAdManager adHolder = adHolderRef != null ? adHolderRef.get() : null;
        if (adHolder != null) {
            // active is true while this activity is resumed and false after onPause.
            adHolder.active = true;
            RewardedVideoAd rewardedAd = adHolder.rewardedAd;
            if (rewardedAd != null) rewardedAd.resume(this);
            Runnable next;
            // Runs each queued action until poll returns null. Actions queued while paused
            // therefore run here on this resumed activity, and the queue is left empty.
            while ((next = adHolder.pendingActions.poll()) != null) {
                next.run();
            }
        }

        // Interstitial actions are drained even when no rewarded holder is set.
        InterstitialManager interstitials = InterstitialManager.instance;
        interstitials.active = true;
        Runnable next;
        while ((next = interstitials.pendingActions.poll()) != null) {
            next.run();
        }
    }
}
