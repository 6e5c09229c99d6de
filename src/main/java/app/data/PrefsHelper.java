/*
 * Reads and writes single typed values in one app-private SharedPreferences file named by
 * PREFS_NAME, obtaining that file on each call (mode 0 is MODE_PRIVATE). Each put opens its own
 * editor and writes one key. The getters without a default fall back to false, -1 or the empty
 * string.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String PREFS_NAME = "LS_LIDAR";

    public static void putInt(Context context, String key, int value) {
        // commit writes synchronously and returns a success flag, which is ignored here. putLong
        // and putBoolean do the same. putString uses apply, which updates memory at once and
        // writes to disk in the background.
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
        // value is unboxed, so a null Boolean throws NullPointerException; the same holds for a
        // null defValue in getBoolean.
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getBoolean(key, defValue);
    }

    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        // -1 is the missing-key default, so a stored -1 looks the same as no value. A key stored
        // under another type throws ClassCastException.
        return pref.getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getInt(key, defValue);
    }


    public static long getLong(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getLong(key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getLong(key, defValue);
    }

    public static String getString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        return pref.getString(key, defValue);
    }


}
