/*
 * Login screen where the user enters phone, image captcha and password. login validates these,
 * hashes the password with MD5 and sends it with the JPush registration ID and the Android ID. On
 * success it stores the session id through SPUtils and opens MainActivity in a fresh task. The
 * screen also opens registration, password reset and customer-service QQ, runs an update check in
 * initData and reloads the captcha on each onStart. Text watchers enable the login button while
 * all three fields are non-empty.
 */
package com.ixnotix.smallballoon.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.httpmodule.http.model.RequestResult;
import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.api.model.GetServerQqBean;
import com.ixnotix.smallballoon.api.model.LoginBean;
import com.ixnotix.smallballoon.api.param.GetServerQqParam;
import com.ixnotix.smallballoon.api.param.LoginParam;
import com.ixnotix.smallballoon.base.BaseActivity;
import com.ixnotix.smallballoon.databinding.ActLoginBinding;
import com.ixnotix.smallballoon.util.CheckUpdate;
import com.ixnotix.smallballoon.util.CommonUtil;
import com.ixnotix.supports.utils.DeviceUtils;
import com.ixnotix.supports.utils.EncryptUtils;
import com.ixnotix.supports.utils.PhoneUtils;
import com.ixnotix.supports.utils.SPUtils;
import com.ixnotix.supports.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class LoginAct extends BaseActivity<ActLoginBinding> implements View.OnClickListener {


    @Override
    protected void initView(Bundle savedInstanceState) {

        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The update check runs once per activity creation, not on every onStart.
        checkUpdata();
    }

    /**
     * Caching is turned off for the same reason as in ForgetPwdAct: the captcha URL never changes,
     * but the image does.
     */
    private void refreshCode() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        Glide.with(this).load(NetCenter.IMAGE_CODE).apply(options).into(binding.ivCode);
    }

    /**
     * 联系客服
     */
    private void jumpService() {
        CommonLoader.get(new GetServerQqParam(), this, new CommonLoader.OnResponseListener() {
            @Override
            public void onResponse(RequestResult result) {
                if (result.succ()) {
                    GetServerQqBean bean = result.getFormatedBean(GetServerQqBean.class);
                    CommonUtil.getInstance().jumpQQ(LoginAct.this, bean.getQq());

                }
            }
        });
    }

    /**
     * 登录
     */
    private void login() {

        // The checks run in the order phone, code, password, and only the first failure is shown.
        if (!PhoneUtils.isPhone(binding.etMobile.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请填写正确手机号", R.mipmap.icon_close_white);
        } else if ("".equals(binding.etCode.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入验证码", R.mipmap.icon_close_white);
        } else if ("".equals(binding.etPwd.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入密码", R.mipmap.icon_close_white);
        } else {
            LoginParam param = new LoginParam();
            param.mobile = binding.etMobile.getText().toString().trim();
            param.vdcode = binding.etCode.getText().toString().trim();
            param.password = EncryptUtils.stringToMD5(binding.etPwd.getText().toString().trim());
            String jpush_reg_id = JPushInterface.getRegistrationID(getApplicationContext());
            if ("".equals(jpush_reg_id)) {
                jpush_reg_id = "123123123";
            }
            param.jpush_reg_id = jpush_reg_id;
            // The Android ID from DeviceUtils is sent in the mobile_IMEI field.
            param.mobile_IMEI = DeviceUtils.getAndroidID();
            binding.llPb.setVisibility(View.VISIBLE);
            CommonLoader.get(param, this, new CommonLoader.OnResponseListener() {
                @Override
                public void onResponse(RequestResult result) {
                    // The overlay is hidden before the result is checked, so it disappears on both
                    // success and failure.
                    binding.llPb.setVisibility(View.GONE);
                    if (result.succ()) {
                        ToastUtil.showToastWithImage("登录成功", R.mipmap.icon_right_white);
                        LoginBean loginBean = result.getFormatedBean(LoginBean.class);
                        // The same session id is stored twice, as plain text under "SESSION" and
                        // as a cookie string under "KEY_COOKIE". For example, id abc gives
                        // "PHPSESSION=abc".
                        SPUtils.getInstance().put("SESSION",loginBean.getSession_id());
                        SPUtils.getInstance().put("KEY_COOKIE", "PHPSESSION="+loginBean.getSession_id()) ;
                        // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK removes
                        // this screen and everything below it. Pressing back in MainActivity
                        // therefore cannot return to login.
                        startActivity(new Intent(LoginAct.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {
                        ToastUtil.showToastWithImage(result.getErrorMsg(), R.mipmap.icon_close_white);
                    }
                }
            });

        }
    }

    /**
     * 注册
     */
    private void register() {
        // Registration and password reset are opened on top of this screen without finishing it,
        // so back returns here.
        startActivity(new Intent(this, RegisterAct.class));
    }

    /**
     * 忘记密码
     */
    private void forgetPwd() {
        startActivity(new Intent(this, ForgetPwdAct.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case maps one clickable view registered in initListener to its action.
            case R.id.btn_forgetPwd://忘记密码
                forgetPwd();
                break;
            case R.id.btn_login://登录
                login();
                break;
            case R.id.btn_register://注册
                register();
                break;

            // Both service controls fall through to jumpService.
            case R.id.btn_service:// 在线客服
            case R.id.tv_service:// 在线客服
                jumpService();
                break;
            case R.id.iv_clear_mobile://清空手机号
                binding.etMobile.setText("");
                break;
            case R.id.iv_clear_pwd://清空密码
                binding.etPwd.setText("");
                break;
            case R.id.iv_code://刷新验证码
                refreshCode();
                break;

        }
    }


    /**
     * Toggles the clear icon from the raw, untrimmed text and re-runs checkEnableButton on every
     * change to any watched field.
     */
    private void initTextWatcher(final EditText editText, final ImageView clearView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearView != null) {
                    if ("".equals(editText.getText().toString())) {
                        clearView.setVisibility(View.GONE);
                    } else {
                        clearView.setVisibility(View.VISIBLE);
                    }
                }
                checkEnableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判断登录按钮是否可点击
     */
    private void checkEnableButton() {
        // Only checks that the fields are non-empty, unlike login. A badly formed phone number
        // still enables the button, and login then rejects it with a toast.
        if ("".equals(binding.etMobile.getText().toString().trim()) || "".equals(binding.etPwd.getText().toString().trim())
                || "".equals(binding.etCode.getText().toString().trim())) {

            binding.btnLogin.setEnabled(false);

        } else {
            binding.btnLogin.setEnabled(true);
        }
    }


    private void initListener() {
        setonClickListener(this, binding.btnLogin, binding.btnForgetPwd, binding.btnRegister, binding.btnService,binding.tvService, binding.ivCode,
                binding.ivClearMobile, binding.ivClearPwd);
        initTextWatcher(binding.etMobile, binding.ivClearMobile);
        initTextWatcher(binding.etPwd, binding.ivClearPwd);
        // The captcha field has no clear icon, so null is passed. It still controls whether the
        // button is enabled.
        initTextWatcher(binding.etCode, null);
    }


    private void checkUpdata() {

           CheckUpdate.checkUpdate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because onStart runs again when ForgetPwdAct or RegisterAct closes, returning to this
        // screen always shows a new captcha image.
        refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
