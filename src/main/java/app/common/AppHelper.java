/*
 * Static holders and helpers. configPrefs and eventsLogger are assigned outside this class and
 * must be set before logEvent runs or they are read.
 */
package app.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.subscription.BillingHelper;
import app.subscription.BillingManager;

import com.facebook.appevents.AppEventsLogger;
import com.fenbemex.petcommunication.app.PetApplication;

/**
 * App-wide helpers: the "config" preferences, the app-events logger, the monthly price and
 * messages to the user.
 */
public class AppHelper {
    public static SharedPreferences configPrefs;
    public static AppEventsLogger eventsLogger;

    /** Logs an app event for the product sku. */
    public static void logEvent(String event, String sku) {
        Bundle params = new Bundle();
        params.putString("sku", sku);
        // Each event carries exactly one parameter, "sku".
        eventsLogger.logEvent(event, params);
    }

    /** Shows the monthly product's price, once its details arrive. */
    public static void showMonthlyPrice(TextView textView) {
        // The text changes only when the details query succeeds; on an error or a cancel the view
        // keeps its current text.
        BillingHelper.instance.queryDetails(BillingManager.monthlySku)
                .addSuccessCallback(ret -> textView.setText(ret.result.b.optString("price")));
    }

    /** Shows a message to the user. */
    public static void showMessage(String message) {
        // Uses the application context, so it works from any screen or from code with no activity.
        Toast.makeText(PetApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
