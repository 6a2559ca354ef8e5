package com.ixnotix.smallballoon.ui.login.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.R;
import com.ixnotix.supports.utils.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActTest {
    private ForgetPwdAct act;

    @Before
    public void setUp() throws Exception {
        BackendProcess.start();
        act = Robolectric.setupActivity(ForgetPwdAct.class);
    }

    private void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void resetWithSmsCodeChangesThePassword() throws Exception {
        BackendProcess.signup("13700000001", EncryptUtils.stringToMD5("old"));
        type(R.id.et_mobile, "13700000001");
        TextView verify = act.findViewById(R.id.btn_verify_code);
        verify.performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isClickable());

        type(R.id.et_code, BackendProcess.next("IMAGE_CODE"));
        type(R.id.et_verify_code, BackendProcess.next("SMS_CODE 13700000001 2"));
        type(R.id.et_pwd, "new");
        type(R.id.et_pwd_confirm, "new");
        assertTrue(act.findViewById(R.id.btn_submit).isEnabled());
        act.findViewById(R.id.btn_submit).performClick();
        await(() -> act.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendProcess.call("shuadan.user.login", "mobile", "13700000001", "vdcode", BackendProcess.fetchImageCode(),
                "password", EncryptUtils.stringToMD5("new")).contains("\"ret\":200"));
    }

    @Test
    public void unknownMobileGetsNoSmsAndMismatchIsRefused() throws Exception {
        type(R.id.et_mobile, "13700000002");
        act.findViewById(R.id.btn_verify_code).performClick();
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_code, "1234");
        type(R.id.et_verify_code, "123456");
        type(R.id.et_pwd, "a");
        type(R.id.et_pwd_confirm, "b");
        act.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile, "1370000");
        assertFalse(act.findViewById(R.id.btn_submit).isEnabled());
    }
}
