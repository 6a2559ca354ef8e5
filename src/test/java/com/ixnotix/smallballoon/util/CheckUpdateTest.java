package com.ixnotix.smallballoon.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.ui.login.activity.LoginAct;
import com.ixnotix.smallballoon.widget.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        BackendProcess.start();
        LoginAct act = Robolectric.setupActivity(LoginAct.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(String.valueOf(BackendProcess.LATEST_VERSION)));
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackendProcess.idleMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent[] installer = new Intent[1];
        await(() -> (installer[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals("content://com.ixnotix.smallballoon.fileprovider/apk/smallballoon-2.apk", installer[0].getDataString());
        assertTrue(new File(DownloadManager.getCacheDir(), "smallballoon-2.apk").length() > 20000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upToDateDeletesTheOldApk() throws Exception {
        BackendProcess.start();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = BackendProcess.LATEST_VERSION;
        File old = new File(DownloadManager.getCacheDir(), "old.apk");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        Robolectric.setupActivity(LoginAct.class);
        await(() -> !DownloadManager.getCacheDir().exists());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
