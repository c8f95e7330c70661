/*
 * Entry screen that forwards to the main screen. If it is the only activity tracked by
 * ActivityStack, it initializes Unity ads, starts MainActivity and finishes; otherwise it just
 * finishes. Each onStart opens a Branch session with the data of the current intent.
 */
package com.fenbemex.petcommunication.activity;

import android.content.Intent;
import android.os.Bundle;

import app.ads.AdConfig;
import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.callback.SplashReferralListener;

import io.branch.referral.Branch;

public class SplashActivity extends BaseActivity {
    public boolean launched;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A count of 1 means this splash is the sole tracked activity, so this is a fresh launch
        // rather than a relaunch over a running task.
        if (ActivityStack.instance.activities.size() == 1) {
            AdConfig.initUnityAds(this);
            if (!this.launched) {
                this.launched = true;
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            return;
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent lets the next onStart pass the newest link data to Branch instead
        // of the first one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.getInstance().initSession(new SplashReferralListener(this), getIntent().getData(), this);
    }
}
