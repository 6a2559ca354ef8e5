/*
 * Downloads a file over OkHttp into an apk folder under external cache, shows percent progress in
 * a modal dialog and, once the file is saved, opens it with the package installer through a
 * FileProvider URI. The singleton is set up in order: attachContext, initFilePath and
 * createProgressDialog, then download, which reads those three fields. Any failure, whether
 * transport, HTTP or write, dismisses the dialog and shows a toast instead.
 */
package com.ixnotix.smallballoon.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.ixnotix.smallballoon.App;
import com.ixnotix.supports.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's apk into the cache folder with a progress dialog, then opens the
 * installer.
 */
public class DownloadManager {
    /**
     * FileProvider.getUriForFile needs a provider declared with this authority whose paths cover
     * the apk folder, or it throws.
     */
    private static final String AUTHORITY = "com.ixnotix.smallballoon.fileprovider";
    /**
     * Created lazily under the class lock; one instance serves every download.
     */
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private Activity activity;
    private File file;
    private ProgressDialog progressDialog;

    public static File getCacheDir() {
        return new File(App.getApplication().getExternalCacheDir(), "apk");
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager attachContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DownloadManager initFilePath(String fileName) {
        file = new File(getCacheDir(), fileName);
        return this;
    }

    /**
     * Needs attachContext first: the dialog is built on that activity and shown at once, and since
     * it cannot be cancelled only finish closes it.
     */
    public DownloadManager createProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return this;
    }

    public void download(String url) {
        // Copied into locals so a later setup call for another download cannot change which file,
        // dialog or activity this callback uses.
        final Activity activity = this.activity;
        final File file = this.file;
        final ProgressDialog dialog = this.progressDialog;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(activity, dialog, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, file, activity, dialog);
                    finish(activity, dialog, file);
                } catch (IOException e) {
                    // Removes a partly written file so a failed download leaves nothing to
                    // install.
                    file.delete();
                    finish(activity, dialog, null);
                }
            }
        });
    }

    private static void save(Response response, File file, Activity activity, final ProgressDialog dialog) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status counts as a failure, so an error page is never saved in place of the
        // apk.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        file.getParentFile().mkdirs();
        // contentLength is -1 when the server sends no length; the bar then stays still while the
        // file is still written.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow; 3 MB of 12 MB gives 25.
                    final int percent = (int) (done * 100 / total);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setProgress(percent);
                        }
                    });
                }
            }
        }
    }

    private static void finish(final Activity activity, final ProgressDialog dialog, final File apk) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed on both paths, so the non-cancellable dialog never stays up.
                dialog.dismiss();
                if (apk == null) {
                    ToastUtil.showShortToast("下载失败，请稍后重试");
                    return;
                }
                Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, apk);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }
}
