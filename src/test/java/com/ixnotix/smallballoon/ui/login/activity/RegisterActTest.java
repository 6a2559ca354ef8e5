package com.ixnotix.smallballoon.ui.login.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {
    private RegisterAct act;

    @Before
    public void setUp() throws Exception {
        BackendProcess.start();
        act = Robolectric.setupActivity(RegisterAct.class);
    }

    private void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Taps submit after the 1 s guard against a second tap has passed (in real time). */
    private void submitExpecting(String toast) throws InterruptedException {
        Thread.sleep(1001);
        act.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeCountsDownAndSignupFinishes() throws Exception {
        type(R.id.et_invite, "INVITE");
        type(R.id.et_mobile, "13900000001");
        TextView verify = act.findViewById(R.id.btn_verify_code);
        verify.performClick();
        assertEquals("验证码获取中", ShadowToast.getTextOfLatestToast());
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60s后重新获取", verify.getText().toString());
        assertFalse(verify.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", verify.getText().toString());
        assertTrue(verify.isClickable());

        type(R.id.et_code, BackendProcess.next("IMAGE_CODE"));
        type(R.id.et_verify_code, BackendProcess.next("SMS_CODE 13900000001 1"));
        type(R.id.et_pwd, "pass1");
        type(R.id.et_pwd_confirm, "pass1");
        act.findViewById(R.id.btn_submit).performClick();
        await(() -> act.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendProcess.call("shuadan.user.sendVerifyCode", "mobile", "13900000001",
                "verify_code_type", "1").contains("该手机号已注册"));
    }

    @Test
    public void checksAreToastedInOrderAndQuickSecondTapRefused() throws Exception {
        submitExpecting("请输入邀请码");
        type(R.id.et_invite, "INVITE");
        submitExpecting("请填写正确手机号");
        type(R.id.et_mobile, "13900000002");
        submitExpecting("请填写图形验证码");
        type(R.id.et_code, "1234");
        submitExpecting("请填写验证码");
        type(R.id.et_verify_code, "123456");
        submitExpecting("请输入密码");
        type(R.id.et_pwd, "a");
        submitExpecting("请输入确认密码");
        type(R.id.et_pwd_confirm, "b");
        submitExpecting("两次密码不一致");
        act.findViewById(R.id.btn_submit).performClick();
        assertEquals("不要重复点击", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() throws Exception {
        type(R.id.et_invite, "INVITE");
        type(R.id.et_mobile, "13900000003");
        type(R.id.et_code, BackendProcess.next("IMAGE_CODE"));
        type(R.id.et_verify_code, "000000");
        type(R.id.et_pwd, "p");
        type(R.id.et_pwd_confirm, "p");
        act.findViewById(R.id.btn_submit).performClick();
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheRules() {
        act.findViewById(R.id.tv_register_rule).performClick();
        assertEquals(RegisterRuleAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
