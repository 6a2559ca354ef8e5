package com.ixnotix.smallballoon.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.R;
import com.ixnotix.supports.utils.EncryptUtils;
import com.ixnotix.supports.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    private LoginAct act;

    @Before
    public void setUp() throws Exception {
        BackendProcess.start();
        act = Robolectric.setupActivity(LoginAct.class);
    }

    private void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private void fill(String mobile, String pwd) throws Exception {
        type(R.id.et_mobile, mobile);
        type(R.id.et_pwd, pwd);
        assertFalse(act.findViewById(R.id.btn_login).isEnabled());
        type(R.id.et_code, BackendProcess.next("IMAGE_CODE"));
        assertTrue(act.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void goodLoginSavesSessionAndOpensMain() throws Exception {
        BackendProcess.signup("13800000001", EncryptUtils.stringToMD5("secret1"));
        fill("13800000001", "secret1");
        act.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.llPb).getVisibility());
        await(() -> act.isFinishing());

        String[] login = BackendProcess.next("LOGIN 13800000001").split(" ");
        String session = login[0];
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), login[1]);
        assertEquals(session, SPUtils.getInstance().getString("SESSION"));
        assertEquals("PHPSESSION=" + session, SPUtils.getInstance().getString("KEY_COOKIE"));
        Intent main = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorIsToastedAndScreenStays() throws Exception {
        BackendProcess.signup("13800000002", EncryptUtils.stringToMD5("secret2"));
        fill("13800000002", "wrong");
        act.findViewById(R.id.btn_login).performClick();
        await(() -> act.findViewById(R.id.llPb).getVisibility() == View.GONE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("SESSION"));
    }

    @Test
    public void badPhoneIsRefusedBeforeAnyRequest() throws Exception {
        fill("1380000", "secret");
        act.findViewById(R.id.btn_login).performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, act.findViewById(R.id.llPb).getVisibility());
    }

    @Test
    public void imageCodeReloadsOnTapAndFieldsClear() throws Exception {
        BackendProcess.next("IMAGE_CODE");
        act.findViewById(R.id.iv_code).performClick();
        BackendProcess.next("IMAGE_CODE");

        type(R.id.et_mobile, "138");
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_clear_mobile).getVisibility());
        act.findViewById(R.id.iv_clear_mobile).performClick();
        assertEquals("", ((EditText) act.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.iv_clear_mobile).getVisibility());

        act.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.btn_forgetPwd).performClick();
        assertEquals(ForgetPwdAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
