/*
 * Shows the splash layout and asks for permission to write external storage. Once it is granted,
 * it goes to MainActivity when a stored session and cookie both exist, or to LoginAct otherwise,
 * and finishes either way. A soft denial asks again, while a permanent denial opens the app's
 * system settings page and closes the splash. Permission results reach the XPermissionUtils
 * listener only because onRequestPermissionsResult forwards them.
 */
package com.ixnotix.smallballoon.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.andsync.xpermission.XPermissionUtils;
import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.base.analytic.BaseAnalyticActivity;
import com.ixnotix.smallballoon.databinding.ActSplashBinding;
import com.ixnotix.smallballoon.ui.login.activity.LoginAct;
import com.ixnotix.supports.utils.SPUtils;
import com.ixnotix.supports.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class SplashAct extends BaseAnalyticActivity<ActSplashBinding> {


    private int splashDuration = 1;


    /**
     * Disposed in onDestroy only when it was set and is still active.
     */
    private Disposable timeDis;


    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Navigation waits on the permission outcome, so nothing else starts from initView.
        initPermission();


    }

    /**
     * Both stored values must differ from "" to count as logged in. Logout clears all preferences,
     * which sends the user to login.
     */
    public void checkLoginState() {
        //登录状态

        if (!"".equals(SPUtils.getInstance().getString("SESSION"))
                && !"".equals(SPUtils.getInstance().getString("KEY_COOKIE"))) {

            toHome();

        } else {

            toLogin();
        }


    }

    /**
     * Finishing here keeps the splash out of the back stack, and toHome does the same.
     */
    public void toLogin() {
        startActivity(new Intent(this, LoginAct.class));
        finish();
    }

    private void toHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 定义处理应用运行权限的方法
     */
    void initPermission() {


        // Request code 8 must match the code used in requestPermissionsAgain so that the library
        // can pair the results with this listener.
        XPermissionUtils.requestPermissions(this, 8,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        checkLoginState();
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions,
                                                   boolean alwaysDenied) {
                        ToastUtil.showShortToast("应用需要权限以保证正常使用");
                        // A permission that can no longer be requested can only be granted in
                        // system settings, so the app opens its settings page and closes the
                        // splash.
                        if (alwaysDenied) {
                            // 拒绝后不再询问 -> 跳转到设置
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            finish();

                        } else {
                            // 拒绝 -> 再次申请权限
                            XPermissionUtils.requestPermissionsAgain(
                                    SplashAct.this,
                                    deniedPermissions,
                                    8);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, the library never learns the result and neither listener method
        // runs.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeDis != null && !timeDis.isDisposed()) {

            timeDis.dispose();
        }
    }
}
