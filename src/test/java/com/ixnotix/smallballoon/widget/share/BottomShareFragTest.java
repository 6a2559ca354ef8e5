package com.ixnotix.smallballoon.widget.share;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.util.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomShareFragTest {
    private AppCompatActivity host;
    private int succeeded;

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        BottomShareFrag.ShareBean bean = new BottomShareFrag.ShareBean();
        bean.title = "小气球";
        bean.content = "来一起做任务";
        bean.url = "http://example.org/invite";
        BottomShareFrag.showShareDialog(host, bean, () -> succeeded++);
        BackendProcess.idleMain();
    }

    private void tap(int id) {
        BottomShareFrag sheet = (BottomShareFrag) host.getSupportFragmentManager().findFragmentByTag("BottomShareFrag");
        sheet.getView().findViewById(id).performClick();
        BackendProcess.idleMain();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("BottomShareFrag"));
    }

    @Test
    public void sharingToAnInstalledAppHandsItTheLink() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        tap(R.id.bt_share_weichat);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://example.org/invite"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, succeeded);
    }

    @Test
    public void sharingToAMissingAppFailsAndCancelJustCloses() {
        tap(R.id.bt_share_qq);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, succeeded);
        ShareUtils.shareQZone("t", "site", "c", "http://example.org/a.png", "http://example.org");
        assertEquals(2, ShadowToast.shownToastCount());

        BottomShareFrag.showShareDialog(host, new BottomShareFrag.ShareBean(), null);
        BackendProcess.idleMain();
        tap(R.id.bt_cancel);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
