// Stand-in for Facebook's SDK settings (ad attribution, whose servers can't be reached here).
package com.facebook;

public class FacebookSdk {
    public static boolean debugEnabled;
    public static boolean autoLogAppEvents;
    public static boolean advertiserIdCollection;

    /**
     * These setters only record the flag; Facebook's SDK acts on it.
     */
    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollection = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }
}
