/*
 * Static holder for the Application. Until init runs, getContext returns null, and the utils that
 * dereference it throw.
 */
package com.ixnotix.supports.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that the other utils work with; App calls init once.
 */
public class Utils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
