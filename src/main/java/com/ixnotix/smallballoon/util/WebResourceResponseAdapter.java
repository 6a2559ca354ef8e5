/*
 * Converts a platform WebResourceResponse into X5's type field by field, so an interceptor built
 * on platform types can answer an X5 WebView.
 */
package com.ixnotix.smallballoon.util;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Presents the platform's response as X5's; null stays null, so the page loads it itself.
 */
public class WebResourceResponseAdapter {

    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        // The data stream is passed on unread.
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
