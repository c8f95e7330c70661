/*
 * Builds the home screen. It first opens the subscription screen when no purchase exists, and
 * shows the guide dialog on the first launch. It then wires the bottom tab bar to a fragment
 * navigator and opens the "woof" tab. Four string tags link the two pieces: each tag is both a key
 * in the navigator's fragment map and the tag given to a tab. A tab click passes its tag to
 * navigator.showFragment, so the strings in both places must match exactly.
 */
package com.fenbemex.petcommunication.activity;

import android.content.Context;
import android.os.Bundle;

import app.activity.BaseActivity;
import app.activity.BaseFragment;
import app.activity.FragmentNavigator;
import app.callback.MainTabSelectedListener;
import app.common.AppHelper;
import app.fragments.CatFragment;
import app.fragments.ConverFragment;
import app.fragments.DogFragment;
import app.fragments.TranslatorFragment;
import app.guide.GuideDialog;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.HomeBarLayout;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setTransparentStatusBar();
        // With no purchase, the paywall is pushed on top of this screen; showSubscrityIfNeeded
        // skips it when a paywall is already the top activity.
        if (!BillingManager.getInstance().hasAnyPurchase()) {
            SubscrityActivity.showSubscrityIfNeeded();
        }
        // configPrefs is a shared static, so it is created only once, from the application
        // context, and later code can read it without a context.
        if (AppHelper.configPrefs == null) {
            AppHelper.configPrefs = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // The guide dialog is shown only on the first launch
        if (AppHelper.configPrefs.getBoolean("isFirst", true)) {
            new GuideDialog().show();
            if (AppHelper.configPrefs == null) {
                AppHelper.configPrefs = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            }
            // commit() writes synchronously, so the flag is already false on disk before the next
            // launch reads it.
            AppHelper.configPrefs.edit().putBoolean("isFirst", false).commit();
        } else {
            setContentView(R.layout.activity_main);
        }
        FragmentNavigator fragmentNavigator = new FragmentNavigator(this, R.id.content);
        HomeBarLayout homeBarLayout = findViewById(R.id.homeBarLayout);
        homeBarLayout.setOnTabBarSelectedListener(new MainTabSelectedListener(this, fragmentNavigator));
        // Keys here must equal the tags passed to addTab below, because HomeBarLayout navigates by
        // passing the clicked tab's tag straight to showFragment.
        HashMap<String, Class<? extends BaseFragment>> fragmentClasses = new HashMap<>();
        fragmentClasses.put("woof", DogFragment.class);
        fragmentClasses.put("mewo", CatFragment.class);
        fragmentClasses.put("body language", TranslatorFragment.class);
        fragmentClasses.put("translate", ConverFragment.class);
        fragmentNavigator.fragmentClasses = fragmentClasses;
        homeBarLayout.addTab("woof", R.drawable.selector_tab_dog, R.string.main_dao);
        homeBarLayout.addTab("mewo", R.drawable.selector_tab_cat, R.string.main_cat);
        homeBarLayout.addTab("body language", R.drawable.selector_tab_body, R.string.main_body);
        homeBarLayout.addTab("translate", R.drawable.selector_tab_conver, R.string.main_conver);
        // showFragment opens the dog fragment; setTag then marks the "woof" tab selected and,
        // because a listener is now set, also routes "woof" through the navigator.
        fragmentNavigator.showFragment("woof");
        homeBarLayout.setTag("woof");
    }
}
