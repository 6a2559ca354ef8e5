/*
 * Runs the sign-up screen. It validates the invite code, phone, image captcha, SMS code and a
 * twice-typed password, then posts a SignupParam through CommonLoader and closes on success. A
 * captcha image is reloaded with caching turned off; clicking it reloads it again. A successful
 * SMS request starts a TimeCount that drives the timeTick/timeFinish callbacks to lock and relabel
 * the SMS button. Text watchers keep the clear icons and the submit button's enabled state in step
 * with the fields. The same activity is the click listener for every button and icon.
 */
package com.ixnotix.smallballoon.ui.login.activity;

import android.content.Intent;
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
import com.ixnotix.smallballoon.api.param.GetServerQqParam;
import com.ixnotix.smallballoon.api.param.SendVerifyCodeParam;
import com.ixnotix.smallballoon.api.param.SignupParam;
import com.ixnotix.smallballoon.base.BaseActivity;
import com.ixnotix.smallballoon.databinding.ActRegisterBinding;
import com.ixnotix.smallballoon.util.CommonUtil;
import com.ixnotix.smallballoon.util.TimeCount;
import com.ixnotix.supports.utils.DeviceUtils;
import com.ixnotix.supports.utils.EncryptUtils;
import com.ixnotix.supports.utils.PhoneUtils;
import com.ixnotix.supports.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class RegisterAct extends BaseActivity<ActRegisterBinding> implements View.OnClickListener, TimeCount.MyTimeCount {

    /**
     * Countdown for the SMS button; replaced on each successful send and cancelled in onDestroy.
     */
    private TimeCount time;//时间计数器
    /**
     * Time of the last accepted submit click, used with TIME_INTERVAL to drop repeated taps.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setUpToolbar(binding.toolbar);
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onStart also calls refreshCode, so on first launch the captcha is requested from both
        // places.
        refreshCode();
    }


    /**
     * 刷新验证码
     */
    private void refreshCode() {
        RequestOptions options = new RequestOptions();
        // With both caches off, every call hits NetCenter.IMAGE_CODE again, so the image changes
        // each time it is refreshed.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);// 不使用磁盘缓存
        options.skipMemoryCache(true);// 跳过内存缓存
        Glide.with(this).load(NetCenter.IMAGE_CODE).apply(options).into(binding.ivCode);
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCode() {
        // The toast is shown before the phone check, so an invalid number shows this toast and
        // then the error toast.
        ToastUtil.showToastWithImage("验证码获取中", R.mipmap.icon_wait_white);
        if(PhoneUtils.isPhone(binding.etMobile.getText().toString().trim())){
            SendVerifyCodeParam param = new SendVerifyCodeParam();
            param.verify_code_type="1";
            param.mobile=binding.etMobile.getText().toString().trim();
            CommonLoader.get(param, this, new CommonLoader.OnResponseListener() {
                @Override
                public void onResponse(RequestResult result) {
                    if(result.succ()){
                        ToastUtil.showToastWithImage("验证码已发送，请注意查收",R.mipmap.icon_right_white);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        startTimeCount();
                    }else{
                        ToastUtil.showToastWithImage(result.getErrorMsg(),R.mipmap.icon_close_white);
                    }
                }
            });
        }else{
            ToastUtil.showToastWithImage("请输入正确的手机号",R.mipmap.icon_close_white);
        }
    }
    private void registerRule(){
        startActivity(new Intent(this, RegisterRuleAct.class));
    }
    /**
     * 提交注册
     */
    private void submit() {
        // Checks run in screen order and stop at the first failure, so only one error toast is
        // shown per tap.
        if ("".equals(binding.etInvite.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入邀请码", R.mipmap.icon_close_white);
            return;
        }

        if (!PhoneUtils.isPhone(binding.etMobile.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请填写正确手机号", R.mipmap.icon_close_white);
            return;
        }

        if ("".equals(binding.etCode.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请填写图形验证码", R.mipmap.icon_close_white);
            return;
        }

        if ("".equals(binding.etVerifyCode.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请填写验证码", R.mipmap.icon_close_white);
            return;
        }

        if ("".equals(binding.etPwd.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入密码", R.mipmap.icon_close_white);
            return;
        }

        if ("".equals(binding.etPwdConfirm.getText().toString().trim())) {
            ToastUtil.showToastWithImage("请输入确认密码", R.mipmap.icon_close_white);
            return;
        }

        // Compares the trimmed texts, so "abc " and "abc" count as matching.
        if (!binding.etPwd.getText().toString().trim().equals(binding.etPwdConfirm.getText().toString().trim())) {
            ToastUtil.showToastWithImage("两次密码不一致", R.mipmap.icon_close_white);
            return;
        }


        SignupParam param = new SignupParam();
        final String inviteCode = binding.etInvite.getText().toString().trim();
        param.invite_code = inviteCode;
        param.mobile = binding.etMobile.getText().toString().trim();
        param.vdcode = binding.etCode.getText().toString().trim();
        // The password field carries the result of EncryptUtils.stringToMD5 on the trimmed text,
        // not the typed text itself.
        param.password = EncryptUtils.stringToMD5(binding.etPwd.getText().toString().trim());
        param.verify_code = binding.etVerifyCode.getText().toString().trim();
        param.mobile_IMEI = DeviceUtils.getAndroidID();

        // The progress overlay stays up until the response arrives and is hidden in both the
        // success and the error branch.
        binding.llPb.setVisibility(View.VISIBLE);
        CommonLoader.get(param, this, new CommonLoader.OnResponseListener() {
            @Override
            public void onResponse(RequestResult result) {
                binding.llPb.setVisibility(View.GONE);
                if (result.succ()) {
                    ToastUtil.showToastWithImage("注册成功", R.mipmap.icon_right_white);

                    // Closing on success returns the user to whatever screen started registration.
                    finish();
                } else {
                    ToastUtil.showToastWithImage(result.getErrorMsg(), R.mipmap.icon_close_white);
                }
            }
        });
    }
    private void jumpService(){

        CommonLoader.get(new GetServerQqParam(),this,new CommonLoader.OnResponseListener(){
            @Override
            public void onResponse(RequestResult result){
                // On failure nothing is shown; the tap simply has no effect.
                if(result.succ()){
                    GetServerQqBean bean=result.getFormatedBean(GetServerQqBean.class);
                    CommonUtil.getInstance().jumpQQ(RegisterAct.this,bean.getQq());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
            case R.id.tv_service:
                jumpService();
                break;
            case R.id.btn_submit:
                // Example: with mLastClickTime 0, a tap at 5000 ms submits and stores 5000; a tap
                // at 5600 ms gives a gap of 600, which is not over 1000, so it is refused. The
                // stamp is stored even when submit() stops on a validation error.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    submit();
                    mLastClickTime = nowTime;
                } else {
                    System.out.print("不要重复点击");
                    ToastUtil.showToastWithImage("不要重复点击",R.mipmap.icon_close_white);
                }
                break;

            case R.id.btn_verify_code:
                getVerifyCode();
                break;

            case R.id.iv_clear_invite:
                binding.etInvite.setText("");
                break;

            case R.id.iv_clear_mobile:
                binding.etMobile.setText("");
                break;

            case R.id.iv_clear_pwd:
                binding.etPwd.setText("");
                break;

            case R.id.iv_clear_pwd_confirm:
                binding.etPwdConfirm.setText("");
                break;

            case R.id.iv_code:
                refreshCode();
                break;
            case R.id.tv_register_rule:
                registerRule();
                break;
        }

    }

    @Override
    public void setUpToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.tvTitle.setText("注册");

    }

    /**
     * Pairs a field with its clear icon; pass null for fields that have no icon (captcha and SMS
     * code).
     */
    private void initTextWatcher(final EditText editText, final ImageView clearView) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (clearView != null) {
                    // Uses the untrimmed text, so a field holding only spaces still shows its
                    // clear icon.
                    if ("".equals(editText.getText().toString())) {
                        clearView.setVisibility(View.GONE);
                    } else {
                        clearView.setVisibility(View.VISIBLE);
                    }
                }

                // Re-evaluated on every keystroke of any watched field, so the button state always
                // reflects all fields at once.
                checkEnableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void checkEnableButton() {

        // The invite code is not part of this check; an empty invite code is caught by submit()
        // instead.
        if ("".equals(binding.etMobile.getText().toString().trim())
                || "".equals(binding.etCode.getText().toString().trim())
                || "".equals(binding.etVerifyCode.getText().toString().trim())
                || "".equals(binding.etPwd.getText().toString().trim())
                || "".equals(binding.etPwdConfirm.getText().toString().trim())) {
            binding.btnSubmit.setEnabled(false);
        } else {
            binding.btnSubmit.setEnabled(true);
        }

    }


    private void initListener() {

        // One listener serves every clickable view; onClick tells them apart by id.
        setonClickListener(this, binding.ivClearInvite, binding.ivClearMobile, binding.ivClearPwd, binding.ivClearPwdConfirm,
                binding.ivCode, binding.btnVerifyCode, binding.btnSubmit,binding.btnService,binding.tvService,binding.tvRegisterRule);

        initTextWatcher(binding.etInvite, binding.ivClearInvite);
        initTextWatcher(binding.etMobile, binding.ivClearMobile);
        initTextWatcher(binding.etPwd, binding.ivClearPwd);
        initTextWatcher(binding.etPwdConfirm, binding.ivClearPwdConfirm);
        initTextWatcher(binding.etCode, null);
        initTextWatcher(binding.etVerifyCode, null);
    }

    private void startTimeCount() {

        // Cancelling the old timer first stops two countdowns from writing to the button at the
        // same time.
        if (time != null) {
            time.cancel();
        }
        time = new TimeCount(60000, 1000, this);
        time.start();

    }

    @Override
    public void timeTick(long millisUntilFinished) {
        // Example: millisUntilFinished 45300 divided by 1000 gives 45, so the label reads
        // "45s后重新获取".
        binding.btnVerifyCode.setClickable(false);
        binding.btnVerifyCode.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void timeFinish() {
        binding.btnVerifyCode.setText("获取验证码");
        // Makes the button clickable again only when the countdown ends; timeTick keeps it locked
        // until then.
        binding.btnVerifyCode.setClickable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs each time the screen comes back into view, so a returning user gets a fresh
        // captcha.
        refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeTick and timeFinish write to binding views, so the timer is stopped here to keep
        // them from firing on a destroyed screen.
        if (time != null) {
            time.cancel();
            time=null;
        }
    }


}
