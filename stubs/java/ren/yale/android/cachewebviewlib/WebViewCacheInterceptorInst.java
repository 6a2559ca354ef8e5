/*
 * Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), which no registry serves here.
 * It keeps the static resources of pages (scripts, styles, images, fonts) in memory once fetched
 * and serves them from there; everything else is left to the WebView (null).
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewCacheInterceptorInst {
    private static final int MAX_ENTRIES = 100;
    private static WebViewCacheInterceptorInst instance;

    /**
     * Holds at most 100 entries, counted per URL rather than by size, and drops the least recently
     * read one first. Everything is kept in memory only and is lost with the process, unlike
     * CacheWebView, which also keeps a disk cache.
     */
    private final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (instance == null) {
            instance = new WebViewCacheInterceptorInst();
        }
        return instance;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!url.startsWith("http") || !extension.matches("js|css|png|jpe?g|gif|webp|svg|woff2?|ttf")) {
            return null;
        }
        byte[] data;
        synchronized (cache) {
            data = cache.get(url);
        }
        if (data == null) {
            try {
                data = fetch(url);
            } catch (IOException e) {
                return null;
            }
            synchronized (cache) {
                cache.put(url, data);
            }
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return new WebResourceResponse(mime, "utf-8", new ByteArrayInputStream(data));
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
