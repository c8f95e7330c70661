package com.fenbemex.petcommunication.app;

import android.app.Application;
import android.text.TextUtils;

import b.v.O;

import c.d.a.p;
import c.d.x;
import c.f.a.d;
import c.f.a.e;
import c.f.a.h;

import app.ads.AdConfig;
import app.activity.ActivityStack;
import app.activity.ActivityTracker;
import app.activity.AppLeakWatcher;
import app.subscription.BillingManager;

import com.google.android.gms.ads.MobileAds;

import io.branch.referral.Branch;

/**
 * Process-wide setup. instance is assigned first so the initializers below can already reach the
 * application.
 */
public class PetApplication extends Application {
    public static PetApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        h.a_2 builder = new h.a_2(null);
        builder.c = true;
        builder.b = 0;
        builder.a = 3;
        builder.e = "CatDogTranslator";
        if (builder.d == null) {
            builder.d = new d();
        }
        h strategy = new h(builder, null);
        AppLeakWatcher watcher = new AppLeakWatcher(this, strategy);
        e.a.a.add(watcher);
        // Mobile Ads is initialized only when an app id is configured.
        if (!TextUtils.isEmpty(AdConfig.appId)) {
            MobileAds.initialize(instance, AdConfig.appId, null);
        }
        ActivityStack instance1 = ActivityStack.instance;
        // The application must be stored before registering, because the lifecycle callbacks are
        // registered through that field.
        instance1.application = this;
        instance1.application.registerActivityLifecycleCallbacks(new ActivityTracker(instance1));
        // Called only to create the billing singleton at startup.
        BillingManager.getInstance();
        Branch.getAutoInstance(this);
        x.j = false;
        x.b(true);
        x.a(true);
        O.d = p.b(this);
    }
}
