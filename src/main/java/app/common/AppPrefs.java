/*
 * Reading prefs before PetApplication assigns it gives null.
 */
package app.common;

import android.content.SharedPreferences;

/**
 * The app's own preferences, set by PetApplication before any fragment is built.
 */
public class AppPrefs {
    public static SharedPreferences prefs;
}
