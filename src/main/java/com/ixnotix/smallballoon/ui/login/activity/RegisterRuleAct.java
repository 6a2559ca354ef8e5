/*
 * Shows the user registration agreement. It fetches the article tagged "user_agreement" through
 * CommonLoader and loads its contents into a WebView that is created on demand inside webviewRoot.
 * Network images stay blocked until the page finishes loading. Requests are routed through
 * WebViewCacheInterceptorInst. Load errors, SSL errors and error titles end on a blank page or a
 * cancelled load. The llPb overlay follows load progress, and a failed fetch shows a toast and
 * closes the screen.
 */
package com.ixnotix.smallballoon.ui.login.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.httpmodule.http.model.RequestResult;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.api.model.ArticleTagBean;
import com.ixnotix.smallballoon.api.param.ArticleTagParam;
import com.ixnotix.smallballoon.base.BaseWebActivity;
import com.ixnotix.smallballoon.databinding.ActivityRegisterRuleBinding;
import com.ixnotix.smallballoon.util.WebResourceRequestAdapter;
import com.ixnotix.smallballoon.util.WebResourceResponseAdapter;
import com.ixnotix.smallballoon.util.WebViewSettingUtil;
import com.ixnotix.supports.utils.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import xsf.zeuslibrary.zeusLog.ZeusLog;

/**
 * 注册用户协议
 */
public class RegisterRuleAct extends BaseWebActivity<ActivityRegisterRuleBinding> {
    /**
     * Created in initWebView and returned from getWebView; it is null until initWebView has run.
     */
    private WebView mWebView;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setUpToolbar(binding.toolbar);
        binding.tvTitle.setText("用户注册协议");
        initWebView();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_rule;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ArticleTagParam param=new ArticleTagParam();
        // The tag selects which article the server returns; its contents become the page body.
        param.article_tag="user_agreement";
        CommonLoader.get(param,this,new CommonLoader.OnResponseListener(){
            @Override
            public void onResponse(RequestResult result){
                if(result.succ()){
                    fillConten(result.getFormatedBean(ArticleTagBean.class));
                }else{
                    ToastUtil.showShortToast("获取信息异常!");
                    finish();
                }
            }
        });
    }



    public void initWebView(){
        // Creating the view only when it is missing keeps repeated calls from adding a second
        // WebView to webviewRoot.
        if(null == mWebView){
            mWebView=new WebView(this);
            binding.webviewRoot.addView(mWebView);
        }

        WebViewSettingUtil.modifyWebView(this, mWebView);
        setCookies(mWebView);
        // Text renders first; images are unblocked in onPageFinished.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError){
                // Cancelling stops the load on any certificate error instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap){
                super.onPageStarted(webView,url,bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url){
                super.onPageFinished(webView,url);
                webView.getSettings().setBlockNetworkImage(false);
            }

            /**
             * {@inheritDoc}
             * 适配6.0及其以下版本
             *
             * @param webView
             * @param url
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The cache library returns its own response type, and the adapter turns it into
                // the type this WebView expects; the request overload below does the same for
                // request objects.
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            /**
             * {@inheritDoc}
             * 适配6.0以上版本
             *  @param webView
             * @param webResourceRequest
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));

            }

            /**
             * 注意：webview 在 5.1 版本之前，不会调用 onReceivedError，只会调用 onReceivedTitle
             *
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ZeusLog.i("错误 code", errorCode);
                // Replacing the failed page with about:blank keeps the default error page from
                // showing.
                view.loadUrl("about:blank");
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

                int statusCode = webResourceResponse.getStatusCode();
                ZeusLog.i("错误 code", statusCode);
                System.out.println("onReceivedHttpError code = " + statusCode);
                // Only main-frame 404 and 500 responses blank the page; a failed image or script,
                // or a 403, leaves it as is.
                if ((404 == statusCode || 500 == statusCode) && webResourceRequest.isForMainFrame()) {
                    webView.loadUrl("about:blank");
                }

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
                ZeusLog.i("错误 title", title);
                // Only below Android M; the page title is the error signal there, so any title
                // containing "404", "500" or "Error" blanks the page.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        webView.loadUrl("about:blank");

                    }
                }

            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                ZeusLog.a("wen", mWebView.getUrl());
                // The overlay is shown for every value below 100 and hidden only at 100.
                if (newProgress == 100) {
                    binding.llPb.setVisibility(View.GONE);
                } else {
                    binding.llPb.setVisibility(View.VISIBLE);
                }
            }

        });

    }
    private void fillConten(ArticleTagBean data){
        // A null bean is ignored and the WebView stays empty; mWebView must already exist when
        // this runs.
        if(null != data){
            WebViewSettingUtil.load(mWebView, data.getContents());
        }
    }
}
