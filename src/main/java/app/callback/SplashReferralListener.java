/*
 * Branch init callback registered by SplashActivity; at most one value is written to the default
 * shared preferences.
 */
package app.callback;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenbemex.petcommunication.activity.SplashActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

/**
 * The attribution session's answer: the referral's channel is kept as "adChannel", which
 * BillingManager sends along with a purchase. An error changes nothing.
 */
public class SplashReferralListener implements Branch.BranchReferralInitListener {
    public final SplashActivity activity;

    public SplashReferralListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        // On error, referringParams is not read at all.
        if (error != null) {
            return;
        }
        // optString gives an empty string for a missing key, so an install without attribution
        // stores nothing.
        String channel = referringParams.optString("~channel");
        if (!TextUtils.isEmpty(channel)) {
            // apply() writes in the background without blocking the splash screen; each new
            // channel replaces the one stored before.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("adChannel", channel).apply();
        }
    }
}
