/*
 * Process-wide startup that runs before any activity. It installs a Logger adapter with thread
 * info, three method frames and a fixed tag, and initializes Mobile Ads only when AdConfig.appId
 * is non-empty. It attaches ActivityStack to the lifecycle callbacks, which later supply the
 * activity count and top-activity checks used by the splash and paywall screens. It also sets up
 * the preferences, the BillingManager singleton, Branch and the Facebook SDK, and keeps a Facebook
 * events logger in AppHelper.
 */
package com.fenbemex.petcommunication.app;

import android.app.Application;
import android.text.TextUtils;

import app.ads.AdConfig;
import app.common.AppHelper;
import app.common.AppPrefs;
import app.activity.ActivityStack;
import app.activity.ActivityTracker;
import app.activity.AppLogAdapter;
import app.subscription.BillingManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.branch.referral.Branch;

public class PetApplication extends Application {
    public static PetApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        builder.methodOffset(0);
        builder.methodCount(3);
        builder.tag("CatDogTranslator");
        builder.logStrategy(new LogcatLogStrategy());
        PrettyFormatStrategy strategy = builder.build();
        AppLogAdapter logAdapter = new AppLogAdapter(this, strategy);
        Logger.addLogAdapter(logAdapter);
        if (!TextUtils.isEmpty(AdConfig.appId)) {
            MobileAds.initialize(instance, AdConfig.appId, null);
        }
        ActivityStack activityStack = ActivityStack.instance;
        activityStack.application = this;
        // Registered here, before any activity is created, so ActivityTracker sees activities from
        // the first one onward.
        activityStack.application.registerActivityLifecycleCallbacks(new ActivityTracker(activityStack));
        AppPrefs.prefs = getSharedPreferences("app", MODE_PRIVATE);
        // Called only to create the singleton before any activity asks it for purchases.
        BillingManager.getInstance();
        Branch.getAutoInstance(this);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        AppHelper.eventsLogger = AppEventsLogger.newLogger(this);
    }
}
