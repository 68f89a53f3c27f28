/*
 * Static helpers read and write single values through one private SharedPreferences file, looked
 * up by its name on every call.
 */
package app.common.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file. LoginApplication sets the
 * application before anything reads or writes.
 */
public class PreferencesHelper {
    private static final String PREFS_NAME = "pickup_prefs";
    private static Application application;

    private PreferencesHelper() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * application stays null until setApplication runs, so any read or write before that throws
     * NullPointerException.
     */
    private static SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later read in this process already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
