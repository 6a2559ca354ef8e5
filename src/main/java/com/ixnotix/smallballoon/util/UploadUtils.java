/*
 * Posts one file as a multipart form to the given URL and reports on the main thread through
 * exactly one listener method. netError follows a failed connection, and onSuccess gets the url
 * field of data when ret is RET_SUCCESS. Any other answer, including a body that does not parse,
 * gives onError.
 */
package com.ixnotix.smallballoon.util;

import android.os.Handler;
import android.os.Looper;

import com.ixnotix.httpmodule.http.model.RequestResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file as the multipart part "file"; the listener is called on the main thread.
 */
public class UploadUtils {
    /**
     * Its own client, with a 60-second write timeout, longer than its read and connect limits, to
     * leave time for sending the image.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface UploadListener {
        void onSuccess(String imgUrl);

        void netError();

        void onError();
    }

    public static void uploadFileByOkHttp(String url, File file, final UploadListener listener) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // Callbacks arrive on an OkHttp thread, so every listener call is posted here.
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.netError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject data = null;
                try {
                    RequestResult result = new Gson().fromJson(response.body().string(), RequestResult.class);
                    // A non-success ret leaves data null even when the answer carries data.
                    data = result != null && result.succ() ? result.getFormatedBean(JsonObject.class) : null;
                } catch (JsonParseException e) {
                    data = null;
                }
                // Worked case: {"ret":200,"data":{"url":"u"}} gives u; ret 200 without a url key
                // gives null and so onError.
                final String uploaded = data != null && data.has("url") ? data.get("url").getAsString() : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded != null) {
                            listener.onSuccess(uploaded);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        });
    }
}
