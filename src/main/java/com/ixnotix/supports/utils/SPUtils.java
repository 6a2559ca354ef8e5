/*
 * Lazy singleton over one private preferences file, sp_utils. The file is opened from the Utils
 * context on every call, so the object keeps no context of its own.
 */
package com.ixnotix.supports.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; a missing string reads as "".
 */
public class SPUtils {
    private static SPUtils instance;

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but reads see the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public void clear() {
        // Removes every key, including the SESSION and KEY_COOKIE values that the tests seed.
        sp().edit().clear().apply();
    }

    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }
}
