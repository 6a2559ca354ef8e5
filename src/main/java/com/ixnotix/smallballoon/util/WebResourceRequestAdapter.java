/*
 * Wraps an X5 request so code written for android.webkit.WebResourceRequest can read it; every
 * method forwards to the wrapped request unchanged.
 */
package com.ixnotix.smallballoon.util;

import android.net.Uri;

import java.util.Map;

/**
 * Presents X5's request as the platform's, for the cache interceptor.
 */
public class WebResourceRequestAdapter implements android.webkit.WebResourceRequest {
    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest request;

    /**
     * Private, so instances come only from adapter().
     */
    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        this.request = request;
    }

    /**
     * Makes a new wrapper on each call; it keeps the X5 request itself, so every read goes to that
     * request at the time of the call.
     */
    public static android.webkit.WebResourceRequest adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Returned as the X5 request gives it, with no copy made here.
        return request.getRequestHeaders();
    }
}
