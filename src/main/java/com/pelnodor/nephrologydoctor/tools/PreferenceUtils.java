/*
 * Every getter and setter goes through the app's default SharedPreferences. Each setter stages one
 * value and saves it with apply, which gives no success result.
 */
package com.pelnodor.nephrologydoctor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its default preferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        // defaultValue is returned only when key is absent; a key stored with another type makes
        // the typed getter throw ClassCastException.
        return sp(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so a get right after sees the new value
        // before the disk write finishes.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
