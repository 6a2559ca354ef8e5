/*
 * Keeps the running Application in a static field for code without a Context, and initialises the
 * Utils helpers once at startup.
 */
package com.ixnotix.smallballoon;

import android.app.Application;

import com.ixnotix.supports.utils.Utils;

public class App extends Application {
    /**
     * The push registration id, kept by JPushMsgReceiver.
     */
    public static String jpushRegId = "";
    private static App application;

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }
}
