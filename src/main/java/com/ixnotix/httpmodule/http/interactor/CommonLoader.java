/*
 * Turns a BaseParam into a form POST to BASE_URL and hands a RequestResult to the listener on the
 * main thread. The form always carries the api name under "service", then every public, non-static
 * field marked @AutoParam whose value is not null, as text. The saved cookie is attached when it
 * is not empty. Transport failures and bodies that do not parse become a RequestResult with
 * RET_NETWORK_ERROR, so the listener is called exactly once per request.
 */
package com.ixnotix.httpmodule.http.interactor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;
import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.model.RequestResult;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a BaseParam to the service as a form and answers on the main thread.
 */
public class CommonLoader {
    /**
     * One client for every call, so connections and threads are shared between requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface OnResponseListener {
        void onResponse(RequestResult result);
    }

    public static void get(BaseParam param, Context context, final OnResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder().add("service", param.getApiName());
        // getFields lists public fields only, inherited ones included, so a private @AutoParam
        // field is never sent.
        for (Field field : param.getClass().getFields()) {
            if (field.isAnnotationPresent(AutoParam.class) && !Modifier.isStatic(field.getModifiers())) {
                try {
                    Object value = field.get(param);
                    if (value != null) {
                        // Sent as String.valueOf text, so an Integer 3 goes out as "3".
                        form.add(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Request.Builder request = new Request.Builder().url(NetCenter.BASE_URL).post(form.build());
        String cookie = LocalUserCache.getInstance().getCookie();
        // An empty cookie sends no Cookie header at all.
        if (cookie.length() > 0) {
            request.header("Cookie", cookie);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, new RequestResult(RequestResult.RET_NETWORK_ERROR, null, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestResult result;
                try {
                    // Any HTTP status reaches here; a body that is not JSON throws
                    // JsonParseException, and an empty body makes Gson return null.
                    result = new Gson().fromJson(response.body().string(), RequestResult.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result == null) {
                    // Both cases fall back to an error result whose message ends with the HTTP
                    // code in parentheses, so an HTML 502 page reports (502).
                    result = new RequestResult(RequestResult.RET_NETWORK_ERROR, null, "服务器异常(" + response.code() + ")");
                }
                answer(listener, result);
            }
        });
    }

    private static void answer(final OnResponseListener listener, final RequestResult result) {
        // OkHttp calls back on its own thread; posting to the main looper lets the listener touch
        // views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result);
            }
        });
    }
}
