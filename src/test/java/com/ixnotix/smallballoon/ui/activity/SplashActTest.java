/*
 * Tests SplashAct's start-up routing and its storage permission handling. With the permission
 * granted it finishes at once and opens login or home depending on the saved session and cookie.
 * Without it, it asks with request code 8, shows a toast and asks again while a rationale should
 * be shown, and opens the app's settings page once the rationale flag is off.
 */
package com.ixnotix.smallballoon.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.ui.login.activity.LoginAct;
import com.ixnotix.supports.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants storage before the activity is created, so setup takes the granted path and must
     * finish. Returns the activity that the splash started.
     */
    private Intent launchGranted() {
        shadowOf(app()).grantPermissions(STORAGE);
        SplashAct splash = Robolectric.setupActivity(SplashAct.class);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void grantedWithoutSessionGoesToLogin() {
        // No SESSION is saved in this test, so login opens.
        assertEquals(LoginAct.class.getName(), launchGranted().getComponent().getClassName());
    }

    @Test
    public void grantedWithSessionAndCookieGoesHome() {
        SPUtils.getInstance().put("SESSION", "abc");
        SPUtils.getInstance().put("KEY_COOKIE", "PHPSESSION=abc");
        assertEquals(MainActivity.class.getName(), launchGranted().getComponent().getClassName());
    }

    @Test
    public void sessionWithoutCookieStillGoesToLogin() {
        SPUtils.getInstance().put("SESSION", "abc");
        // SESSION alone is not enough. Without KEY_COOKIE the route is still login.
        assertEquals(LoginAct.class.getName(), launchGranted().getComponent().getClassName());
    }

    /** Answers the pending request as the system's permission screen does. */
    private void deny(ShadowActivity shadow) {
        // Answers the latest request with storage marked denied, using the platform's
        // permission-result extras.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void deniedAsksAgainAndDeniedForGoodOpensSettings() {
        shadowOf(app()).denyPermissions(STORAGE);
        SplashAct splash = Robolectric.setupActivity(SplashAct.class);
        ShadowActivity shadow = shadowOf(splash);
        // Holds the latest requestPermissions call, so an identity comparison later shows whether
        // a new request was made.
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(8, first.requestCode);
        assertEquals(STORAGE, first.requestedPermissions[0]);

        // Rationale true: the activity toasts, asks again with the same code 8, and stays open.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        deny(shadow);
        assertEquals("应用需要权限以保证正常使用", ShadowToast.getTextOfLatestToast());
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(8, shadow.getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());

        // Rationale false after a denial: the activity opens its application-details settings and
        // finishes.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        deny(shadow);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is package: followed by the app's own package name.
        assertEquals("package:com.ixnotix.smallballoon", settings.getDataString());
        assertTrue(splash.isFinishing());
    }
}
