/*
 * Reads a string entry from this app's own manifest meta-data; it returns null when the key is
 * missing, the value isn't a string, or the package lookup fails.
 */
package com.ixnotix.smallballoon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class MateDataUtil {
    public static String getMetaData(Context context, String key) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            name = appInfo.metaData.getString(key);
            Log.d("Tag", " app key : " + name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
