/*
 * Hosts one X5 WebView that shows the service's site, carries the "android" bridge and receives
 * page callbacks. BaseActivity.onCreate calls initView then initData, so the view exists before
 * the first page load. EventBus task events arrive only between onStart and onStop: one runs the
 * page's receiveTask function, the other opens a dialog.
 */
package com.ixnotix.smallballoon;

import android.os.Bundle;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.smallballoon.base.BaseWebActivity;
import com.ixnotix.smallballoon.databinding.ActivityMainBinding;
import com.ixnotix.smallballoon.event.ReceiveTaskEvent;
import com.ixnotix.smallballoon.event.ReceiveTaskToWebEvent;
import com.ixnotix.smallballoon.ui.JSObject;
import com.ixnotix.smallballoon.util.WebViewSettingUtil;
import com.ixnotix.smallballoon.widget.ReceiveTaskDialog;
import com.ixnotix.smallballoon.widget.SelectPicsHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The service's web pages, with the JavaScript bridge attached as "android". The bridge calls in
 * from its own thread, so what it asks of the page runs on the UI thread.
 */
public class MainActivity extends BaseWebActivity<ActivityMainBinding> {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On the UI thread runOnUiThread runs its task at once, so initView has already set
        // mWebView here.
        mWebView.loadUrl(NetCenter.BASE_URL);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public void initWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view and bridge are made once; later calls only reapply settings, cookies
                // and the client, so no second view is added.
                if (null == mWebView) {
                    mWebView = new WebView(MainActivity.this);
                    binding.webviewRoot.addView(mWebView);
                    mWebView.addJavascriptInterface(new JSObject(MainActivity.this), "android");
                }
                WebViewSettingUtil.modifyWebView(MainActivity.this, mWebView);
                // setCookies comes from BaseWebActivity and runs before initData loads any page.
                setCookies(mWebView);
                mWebView.setWebViewClient(new WebViewClient());
            }
        });
    }

    public void clearCache() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true also removes cached files on disk, not only the in-memory cache.
                mWebView.clearCache(true);
            }
        });
    }

    /**
     * Goes back in the page history first, and leaves the screen only from the first page.
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a back press before the view exists.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    MainActivity.super.onBackPressed();
                }
            }
        });
    }

    /**
     * Lets the user pick pictures and hands each uploaded URL to the page's uploadImgResult.
     * The page runs in the system WebView here (X5's own core is not loaded).
     */
    public void uploadPic(int photoType, final int maxNum, int isCrop) {
        // Cropping maps to 1, anything else to 0, and the same value goes to choosePics twice.
        final int ratio = isCrop == 1 ? 1 : 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectPicsHelper.getInstance().choosePics(MainActivity.this, (android.webkit.WebView) mWebView.getView(),
                        maxNum, ratio, ratio, "uploadImgResult");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskToWeb(ReceiveTaskToWebEvent event) {
        // Backslashes are doubled before quotes are escaped, so the escaping added for quotes is
        // not doubled again: a'b\c becomes a\'b\\c inside the single-quoted call. A null taskJson
        // makes the call receiveTask('null').
        String text = event.taskJson == null ? null : event.taskJson.replace("\\", "\\\\").replace("'", "\\'");
        mWebView.loadUrl("javascript:receiveTask('" + text + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTask(ReceiveTaskEvent event) {
        // Shown with the tag receiveTask through the support fragment manager.
        ReceiveTaskDialog.newInstance(event.attr, event.price, event.time).show(getSupportFragmentManager(), "receiveTask");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so events posted while the screen is hidden
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
