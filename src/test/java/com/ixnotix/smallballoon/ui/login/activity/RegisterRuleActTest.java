package com.ixnotix.smallballoon.ui.login.activity;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.ixnotix.smallballoon.BackendProcess.await;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterRuleActTest {

    @Test
    public void agreementFromTheServerIsShown() throws Exception {
        BackendProcess.start();
        RegisterRuleAct act = Robolectric.setupActivity(RegisterRuleAct.class);
        assertEquals("用户注册协议", ((android.widget.TextView) act.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView page = shadowOf((android.webkit.WebView) act.getWebView().getView());
        await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
        assertEquals("text/html", page.getLastLoadDataWithBaseURL().mimeType);
        assertEquals(View.VISIBLE, act.findViewById(R.id.webview_root).getVisibility());

        android.webkit.WebView view = (android.webkit.WebView) act.getWebView().getView();
        view.getWebViewClient().onReceivedHttpError(view, request(false), new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertNotEquals("about:blank", page.getLastLoadedUrl());
        view.getWebViewClient().onReceivedHttpError(view, request(true), new WebResourceResponse("text/html", null, 404, "Not Found", null, null));
        assertEquals("about:blank", page.getLastLoadedUrl());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? mainFrame : null);
    }
}
