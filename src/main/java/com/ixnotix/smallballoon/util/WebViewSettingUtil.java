/*
 * Applies the shared WebView settings and loads HTML strings against the service's base URL.
 */
package com.ixnotix.smallballoon.util;

import android.app.Activity;

import com.ixnotix.httpmodule.http.NetCenter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The settings every page of the app needs, and loading an HTML fragment.
 */
public class WebViewSettingUtil {

    public static void modifyWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage; wide viewport with overview mode fits wide
        // pages to the screen.
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void load(WebView webView, String html) {
        // BASE_URL as the base resolves relative links against the service; no history URL is
        // given.
        webView.loadDataWithBaseURL(NetCenter.BASE_URL, html, "text/html", "utf-8", null);
    }
}
