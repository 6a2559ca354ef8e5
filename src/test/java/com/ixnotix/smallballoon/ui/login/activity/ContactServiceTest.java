package com.ixnotix.smallballoon.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    private Intent contact(Class<? extends Activity> screen, int button) throws Exception {
        BackendProcess.start();
        Activity act = Robolectric.setupActivity(screen);
        act.findViewById(button).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void eachScreenOpensQqChatWithTheServiceNumber() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        String chat = "mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1";
        assertEquals(chat, contact(LoginAct.class, R.id.tv_service).getDataString());
        assertEquals(chat, contact(RegisterAct.class, R.id.btn_service).getDataString());
        Intent intent = contact(ForgetPwdAct.class, R.id.tv_service);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(chat, intent.getDataString());
    }

    @Test
    public void withoutQqItSaysSo() throws Exception {
        BackendProcess.start();
        Activity act = Robolectric.setupActivity(LoginAct.class);
        act.findViewById(R.id.btn_service).performClick();
        await(() -> "本机未安装QQ应用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
