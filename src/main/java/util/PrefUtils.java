/*
 * Thin wrappers over the default SharedPreferences that read and write booleans, strings and ints
 * by key. Each read returns the given default when the key is absent.
 */
package util;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in the default SharedPreferences, the same file that the
 * policy dialog writes its flag to.
 */
public class PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background. A read
        // right after sees the new value, but a crash before the write can lose it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
