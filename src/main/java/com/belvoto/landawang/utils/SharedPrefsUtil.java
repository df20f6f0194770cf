/*
 * Reads and writes typed values in one private SharedPreferences file named by NAME, reached
 * through the App instance. Each getter returns the default when the key is absent. Each put
 * commits synchronously before returning.
 */
package com.belvoto.landawang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvoto.landawang.app.App;

/**
 * SharedPreferences 读写（一个文件）
 */
public class SharedPrefsUtil {

    private static final String NAME = "landawang";

    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String defValue) {
        // Reading a key stored under another type throws ClassCastException, so keep one type per
        // key.
        return getPrefs().getString(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static int getValue(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putValue(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public static void putValue(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static void putValue(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }
}
