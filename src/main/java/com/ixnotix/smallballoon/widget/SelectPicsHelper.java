/*
 * Lets a web page pick pictures and get their uploaded URLs back. choosePics records the activity,
 * WebView and JavaScript function name in one shared instance, registers itself as the activity's
 * result handler and opens the picture chooser. The activity later forwards the result to
 * onresult. The selected pictures are then uploaded one by one, and each returned URL is passed to
 * the page's function through a javascript: URL. Because one instance holds this state, a second
 * choosePics call changes where URLs from any upload still running are delivered.
 */
package com.ixnotix.smallballoon.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.smallballoon.base.Config;
import com.ixnotix.smallballoon.util.UploadUtils;
import com.ixnotix.supports.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import xsf.zeuslibrary.zeusLog.ZeusLog;

/**
 * 为web页面选择并上传图片
 */

public class SelectPicsHelper implements SelectPicResultHandler {
    private static boolean isSelecting = false;
    private Activity activity;
    private WebView webView;
    private String invokeMethod;
    private static SelectPicsHelper selectPicsHelper;
    private SelectPicsHelper(){

    }
    /**
     * Creates the shared instance on the first call; later calls return the same object, holding
     * the activity, WebView and method name from the last choosePics.
     */
    public static SelectPicsHelper getInstance(){
        if(selectPicsHelper==null){
            isSelecting = false;
            selectPicsHelper = new SelectPicsHelper();
        }
        return selectPicsHelper;
    }

    /**
     * x and y are passed on to PictureChooser with the upload image type. Activities that do not
     * implement PicHasResultActivity cannot route results back, so they are logged and ignored.
     */
    public void choosePics(Activity activity, WebView webView, int maxLimit, int x, int y, String revokeMethod){
        if(!(activity instanceof PicHasResultActivity)){
            ZeusLog.a("activity must impl PicHasResultActivity");
            return;
        }
        this.webView = webView;
        this.invokeMethod = revokeMethod;
        this.activity = activity;

        ((PicHasResultActivity)activity).setPicSelectHandler(this);
        PictureChooser.choosePic(activity,maxLimit,Config.UPLOAD_IMG_TYPE_PIC,x,y);
    }

    @Override
    public void onresult(Intent data, int requestCode, int resultCode) {
        // A cancelled pick or a null intent starts no upload.
        if (data != null && resultCode == Activity.RESULT_OK){
            // Only results carrying PictureChooser's request code are treated as picture selections.
            if(   requestCode == PictureChooser.REQUEST_CODE){
                //图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                uploadFile(selectList);
            }
        }
    }

    /**
     * Uploads one picture at a time by taking the first entry off the list. The next upload starts
     * from the upload's callback, so URLs reach the page in selection order; a missing file or a
     * failed upload is skipped. An empty list ends the chain.
     */
    private void uploadFile(final List<LocalMedia> lists) {
        if(lists.size()>0){
            // Uses the compressed copy's path. For example, with three picks where the second file
            // is missing, the first and third URLs reach the page and the second is skipped.
            File file = new File(lists.get(0).getCompressPath());
            // Removing the head shortens the list at each step, so the chain ends after at most as
            // many steps as there were picks.
            lists.remove(0);
            if(file.exists()&&file.isFile()){
                uploadFile(file,lists);
            }else{
                uploadFile(lists);
            }
        }else{
            release();
        }
    }

    private void uploadFile(File file, final List<LocalMedia> lists) {
        UploadUtils.uploadFileByOkHttp(NetCenter.UPLOAD_IMG, file, new UploadUtils.UploadListener() {
            @Override
            public void onSuccess(String imgUrl) {
                // If the activity has gone, the remaining pictures are not uploaded and the chain
                // stops.
                if(activity!=null && !activity.isFinishing()){
                    setToWeb(imgUrl);
                    uploadFile(lists);
                }else{
                    release();
                }
            }

            @Override
            public void netError() {
                // A network error is handled like any other failure: a toast is shown and the next
                // picture is tried.
                onError();
            }

            @Override
            public void onError() {
                // This picture is skipped; the rest are still uploaded.
                ToastUtil.showShortToast("图片上传失败");
                uploadFile(lists);
            }
        });
    }

    private void setToWeb(String img) {

        // If any check fails the URL is dropped, but the caller still moves on to the next
        // picture.
        if(activity!=null && !activity.isFinishing()
                && webView!=null
                && !TextUtils.isEmpty(invokeMethod)) {
            // 转义后放入单引号字符串参数
            String safeImg = img == null ? null : img.replace("\\", "\\\\").replace("'", "\\'");
            // With invokeMethod onImg and URL a'b, this builds javascript:onImg('a\'b'). A null
            // img becomes the text null inside the quotes.
            String result = "javascript:" + invokeMethod + "('" + safeImg + "')";
            ZeusLog.a("set img:"+result);
            webView.loadUrl(result);
        }
    }


    /**
     * Clears only the WebView reference, so setToWeb stops delivering URLs until the next
     * choosePics.
     */
    public void release() {
        webView = null;
    }
}
