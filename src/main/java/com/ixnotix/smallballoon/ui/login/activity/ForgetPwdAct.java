/*
 * Resets a forgotten password by phone. The user enters a phone number, the image captcha, an SMS
 * code and the new password twice. Submitting checks the fields in a fixed order, hashes both
 * passwords with MD5, sends a FindPasswordByPhoneParam request and closes the screen on success.
 * Text watchers show or hide the clear icons and enable the submit button only while every field
 * is filled and the phone number is valid. A successful SMS request starts a 60-second TimeCount,
 * whose timeTick and timeFinish callbacks lock and then unlock the code button.
 */
package com.ixnotix.smallballoon.ui.login.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.httpmodule.http.model.RequestResult;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.api.model.GetServerQqBean;
import com.ixnotix.smallballoon.api.param.FindPasswordByPhoneParam;
import com.ixnotix.smallballoon.api.param.GetServerQqParam;
import com.ixnotix.smallballoon.api.param.SendVerifyCodeParam;
import com.ixnotix.smallballoon.base.BaseActivity;
import com.ixnotix.smallballoon.databinding.ActForgetPwdBinding;
import com.ixnotix.smallballoon.util.CommonUtil;
import com.ixnotix.smallballoon.util.TimeCount;
import com.ixnotix.supports.utils.EncryptUtils;
import com.ixnotix.supports.utils.PhoneUtils;
import com.ixnotix.supports.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 忘记密码
 */

public class ForgetPwdAct extends BaseActivity<ActForgetPwdBinding> implements View.OnClickListener, TimeCount.MyTimeCount {
    /**
     * Countdown for the SMS-code button. It stays null until the first successful send, is
     * replaced on every later send, and is cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The toolbar and listeners are set up here, where binding is already available.
        setUpToolbar(binding.toolbar);
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_pwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * With both the disk and memory caches turned off, Glide fetches NetCenter.IMAGE_CODE from the
     * network every time. Without this, the same URL would return the cached picture and the user
     * would see an old captcha.
     */
    private void refreshCode() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        Glide.with(this).load(NetCenter.IMAGE_CODE).apply(options).into(binding.ivCode);
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // A request is sent only when PhoneUtils.isPhone accepts the trimmed number. Otherwise the
        // user sees a toast and no network call is made.
        if (PhoneUtils.isPhone(binding.etMobile.getText().toString().trim())) {
            SendVerifyCodeParam param = new SendVerifyCodeParam();
            param.verify_code_type = "2";
            param.mobile = binding.etMobile.getText().toString().trim();
            CommonLoader.get(param, this, new CommonLoader.OnResponseListener() {
                @Override
                public void onResponse(RequestResult result) {
                    if (result.succ()) {
                        ToastUtil.showToastWithImage("验证码已发送，请注意查收", R.mipmap.icon_right_white);
                        // The countdown starts only after the server reports success, so a failed
                        // request leaves the button usable.
                        startTimeCount();
                    } else {
                        ToastUtil.showToastWithImage(result.getErrorMsg(),R.mipmap.icon_close_white);
                    }
                }
            });
        } else {
            ToastUtil.showToastWithImage("请输入正确的手机号",R.mipmap.icon_close_white);
        }
    }

    // 联系客服
    private void jumpService() {
        CommonLoader.get(new GetServerQqParam(), this, new CommonLoader.OnResponseListener() {
            @Override
            public void onResponse(RequestResult result) {
                if (result.succ()) {
                    // The customer-service QQ number comes from the server on each tap. A failed
                    // response does nothing that the user can see.
                    GetServerQqBean bean = result.getFormatedBean(GetServerQqBean.class);
                    CommonUtil.getInstance().jumpQQ(ForgetPwdAct.this, bean.getQq());

                }
            }
        });

    }


    // 提交
    private void submit() {

        // The checks run in order, and only the first failing field is reported. For example, a
        // valid phone with an empty image code and an empty password shows only the image-code
        // message.
        if (!PhoneUtils.isPhone(binding.etMobile.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请填写正确手机号",R.mipmap.icon_close_white);
        } else if ("".equals(binding.etCode.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入图形验证码",R.mipmap.icon_close_white);
        } else if ("".equals(binding.etVerifyCode.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入验证码",R.mipmap.icon_close_white);
        } else if ("".equals(binding.etPwd.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入密码",R.mipmap.icon_close_white);
        } else if ("".equals(binding.etPwdConfirm.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入确认密码",R.mipmap.icon_close_white);
        } else if (!binding.etPwd.getText().toString().trim().equals(binding.etPwdConfirm.getText().toString().trim())) {
            ToastUtil.showToastWithImage("两次密码不一致",R.mipmap.icon_close_white);
        } else {
            FindPasswordByPhoneParam param = new FindPasswordByPhoneParam();
            param.mobile = binding.etMobile.getText().toString().trim();
            param.vdcode = binding.etCode.getText().toString().trim();
            param.verify_code = binding.etVerifyCode.getText().toString().trim();
            // Both password fields are hashed with EncryptUtils.stringToMD5 before they go into
            // the request, so the plain text is never put in param.
            param.password = EncryptUtils.stringToMD5(binding.etPwd.getText().toString().trim());
            param.repassword = EncryptUtils.stringToMD5(binding.etPwdConfirm.getText().toString().trim());

            // The progress overlay is shown before the request and hidden first thing in the
            // callback, whatever the result.
            binding.llPb.setVisibility(View.VISIBLE);
            CommonLoader.get(param, this, new CommonLoader.OnResponseListener() {
                @Override
                public void onResponse(RequestResult result) {
                    binding.llPb.setVisibility(View.GONE);
                    if (result.succ()) {
                        ToastUtil.showToastWithImage("密码修改成功",R.mipmap.icon_right_white);
                        // Closing the screen returns the user to the activity that opened it, such
                        // as LoginAct.forgetPwd.
                        finish();
                    } else {
                        ToastUtil.showToastWithImage(result.getErrorMsg(),R.mipmap.icon_close_white);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both service controls fall through to the same handler.
            case R.id.btn_service:// 在线客服
            case R.id.tv_service:// 在线客服
                jumpService();
                break;
            case R.id.btn_submit:// 提交修改
                submit();
                break;
            case R.id.btn_verify_code:// 获取验证码
                getVerifyCode();
                break;
            case R.id.iv_clear_mobile:// 清空手机号
                binding.etMobile.setText("");
                break;
            case R.id.iv_clear_pwd:// 清空密码
                binding.etPwd.setText("");
                break;
            case R.id.iv_clear_pwd_confirm:// 清空确认密码
                binding.etPwdConfirm.setText("");
                break;
            // Tapping the captcha image loads a new one.
            case R.id.iv_code:
                refreshCode();
                break;
        }
    }

    @Override
    public void setUpToolbar(Toolbar toolbar) {
        // The navigation arrow calls onBackPressed, so it behaves like the system back button.
        toolbar.setNavigationIcon(R.mipmap.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        binding.tvTitle.setText("重置密码");
    }

    /**
     * Watches editText and updates its clear icon on every change. The icon is hidden while the
     * raw, untrimmed text is empty and shown otherwise, so a single space still shows it. Each
     * change also re-runs checkEnableButton, so the button state covers all watched fields.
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
     * 检查提交按钮是否可用
     */
    private void checkEnableButton() {
        // Uses the same checks as submit except the password match. The button can therefore be
        // enabled with two different passwords, and submit then reports "两次密码不一致".
        if (!PhoneUtils.isPhone(binding.etMobile.getText().toString().trim()) || "".equals(binding.etCode.getText().toString().trim())
                || "".equals(binding.etVerifyCode.getText().toString().trim()) || "".equals(binding.etPwd.getText().toString().trim())
                || "".equals(binding.etPwdConfirm.getText().toString().trim())) {

            binding.btnSubmit.setEnabled(false);

        } else {
            binding.btnSubmit.setEnabled(true);
        }
    }

    /**
     * 设置监听
     */
    private void initListener() {
        setonClickListener(this, binding.ivClearMobile, binding.ivClearPwd, binding.ivClearPwdConfirm,
                binding.ivCode,binding.btnVerifyCode, binding.btnSubmit,binding.btnService,binding.tvService);
        initTextWatcher(binding.etMobile, binding.ivClearMobile);
        initTextWatcher(binding.etPwd, binding.ivClearPwd);
        initTextWatcher(binding.etPwdConfirm, binding.ivClearPwdConfirm);
        // The two code fields have no clear icon, so null is passed. They still affect the button
        // state.
        initTextWatcher(binding.etCode, null);
        initTextWatcher(binding.etVerifyCode, null);
    }

    /**
     * 开始验证码倒计时
     */
    private void startTimeCount() {
        // Cancelling the previous timer stops two countdowns from writing to the button at the
        // same time.
        if (time != null) {
            time.cancel();
        }
        // Runs 60000 ms in total and ticks every 1000 ms. A tick with 59000 ms left shows 59000 /
        // 1000 = 59, as "59s后重新获取".
        time = new TimeCount(60000L, 1000L, this);
        time.start();
    }

    @Override
    public void timeTick(long millisUntilFinished) {
        // Every tick sets the button unclickable, which keeps it locked for the whole countdown.
        // timeFinish restores the label and makes it clickable again.
        binding.btnVerifyCode.setClickable(false);
        binding.btnVerifyCode.setText(millisUntilFinished / 1000L + "s后重新获取");
    }

    @Override
    public void timeFinish() {
        binding.btnVerifyCode.setText("获取验证码");
        binding.btnVerifyCode.setClickable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart means a return from the background also shows a fresh captcha.
        refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks from touching binding after the activity is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
