// Stand-in for Facebook's app-events logger (ad attribution, whose servers can't be reached here):
// events go to logcat.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Events go only to logcat under "AppEvents"; Facebook's logger sends them to Facebook.
     */
    public void logEvent(String name, double value, Bundle params) {
        Log.i("AppEvents", name + " " + value + " " + params);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("AppEvents", name + " " + params);
    }
}
