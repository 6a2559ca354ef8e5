/*
 * Returns the device's ANDROID_ID secure setting, read through the application context's content
 * resolver.
 */
package com.ixnotix.supports.utils;

import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
