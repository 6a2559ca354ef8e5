/*
 * Asks the server whether a newer build exists for the current version code and, if one does,
 * shows a dialog whose confirm button downloads it through DownloadManager. checkUpdate sends the
 * request. Its listener clears the download cache when the request fails or the path is empty, and
 * resolves relative paths against NetCenter.BASE_URL. It then passes the URL, remark and status to
 * updateAlert. Status 0 gives a dismissable dialog; any other value makes it ignore back presses
 * and outside touches.
 */
package com.ixnotix.smallballoon.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.httpmodule.http.model.RequestResult;
import com.ixnotix.smallballoon.api.model.CheckUpdatingBean;
import com.ixnotix.smallballoon.api.param.CheckUpdatingParam;
import com.ixnotix.smallballoon.widget.DownloadManager;
import com.ixnotix.supports.utils.AppUtils;
import com.ixnotix.supports.utils.FileUtils;

public class CheckUpdate {


    /**
     * Deletes the whole DownloadManager cache directory, so a previously downloaded package is
     * dropped whenever no update is offered.
     */
    private static void deleteLastApk(){
        FileUtils.deleteDir(DownloadManager.getCacheDir());
    }


    public static void checkUpdate(final Activity activity) {
        CheckUpdatingParam checkUpdatingParam = new CheckUpdatingParam(String.valueOf(AppUtils.getAppVersionCode()));
        checkUpdatingParam.version = String.valueOf(AppUtils.getAppVersionCode());
        CommonLoader.get(checkUpdatingParam, activity, new CommonLoader.OnResponseListener() {
            @Override
            public void onResponse(RequestResult result) {
                if (!result.succ()) {
                    deleteLastApk();
                    return;
                }
                CheckUpdatingBean updateBean = result.getFormatedBean(CheckUpdatingBean.class);
                // A null bean returns early without clearing the cache, unlike the failure and
                // empty-path branches.
                if (updateBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(updateBean.getPath())) {
                    deleteLastApk();
                    return;
                }

                String downloadUrl = updateBean.getPath();
                // This is a plain prefix test, so "https" URLs also pass unchanged, while a path
                // such as "/apk/a.apk" becomes NetCenter.BASE_URL + "/apk/a.apk".
                if(!downloadUrl.startsWith("http")){
                    downloadUrl= NetCenter.BASE_URL + downloadUrl;
                }

                // getStatus must hold an integer string, because parseInt throws on anything else.
                updateAlert(activity, downloadUrl, updateBean.getRemark(), Integer.parseInt(updateBean.getStatus()) == 0);

            }
        });
    }

    private static void updateAlert(final Activity activity, final String downloadUrl, String msg, boolean cancelable) {
        // The response arrives later, so the dialog is skipped if the activity is already closing.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现了新的版本")
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file name is the text after the last slash, e.g. ".../apk/app-2.apk"
                        // gives "app-2.apk"; with no slash, lastIndexOf is -1 and the whole URL is
                        // used.
                        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

                        DownloadManager.getInstance()
                                .attachContext(activity)
                                .initFilePath(fileName)
                                .createProgressDialog()
                                .download(downloadUrl);
                    }
                });
        builder.show();
    }


}
