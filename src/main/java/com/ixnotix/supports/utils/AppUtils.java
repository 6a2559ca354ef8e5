/*
 * Reads the app's own version code through the package manager, using the context that Utils
 * holds.
 */
package com.ixnotix.supports.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The installed version code, or -1 when the package can't be read.
     */
    public static int getAppVersionCode() {
        // This is null until Utils.init has run, so an earlier call throws a NullPointerException
        // on the next line.
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
