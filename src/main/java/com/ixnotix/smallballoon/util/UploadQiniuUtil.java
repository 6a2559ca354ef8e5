/*
 * Uploads local files to Qiniu storage and reports the stored keys. One shared UploadManager
 * serves every upload; the constructor builds it with a fixed upload host when
 * NetCenter.QINIU_UP_HOST is set. The single-file uploadFile derives a key from the file name and
 * calls back with a one-element list. The multi-file overload starts one single upload per item's
 * compressed path and gathers the keys. It reports success only when all of them arrive, and it
 * forwards only the first error.
 */
package com.ixnotix.smallballoon.util;

import android.util.Log;

import com.ixnotix.httpmodule.http.NetCenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import xsf.zeuslibrary.zeusLog.ZeusLog;

/**
 * 上传七牛工具类
 */

public class UploadQiniuUtil {


    /**
     * Static, so every new instance replaces the manager shared by all callers.
     */
    private static UploadManager uploadManager;
    public static  UploadQiniuUtil uploadQiniuUtil;
    private  static SimpleDateFormat sdf;
    /**
     * Counts failures in the current batch and is reset at the start of each multi-file upload.
     */
    private static int  uploadErrorNumber = 0;


    /**
     * With no configured host the default UploadManager settings are used; otherwise every upload
     * goes to that one host.
     */
    public UploadQiniuUtil(){
        if (NetCenter.QINIU_UP_HOST == null) {
            uploadManager = new UploadManager();
        } else {
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{NetCenter.QINIU_UP_HOST})).build());
        }
        // Timestamp pattern for keys of paths that have no slash: fourteen digits from year down
        // to second.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    }


    /**
     * Creates the instance on the first call; later calls reuse it along with its UploadManager.
     */
    public static UploadQiniuUtil getInstance(){

        if (uploadQiniuUtil == null){
            uploadQiniuUtil = new UploadQiniuUtil();
        }

        return uploadQiniuUtil;
    }

    /**
     * 多文件上传
     * @param token  上传token
     * @param paths  上传路径集合
     * @param callBack
     */
    public void uploadFile(final String token, final List<LocalMedia> paths, final UploadQiniuCallBack callBack){
        uploadErrorNumber = 0;
        //存储上传成功的key值
        final List<String> picResult= new ArrayList<>();
        // Every upload is started in this loop, and picResult collects keys in the order the
        // uploads complete, not the order of paths.
        for (int i = 0; i < paths.size(); i++) {
            uploadFile(token, paths.get(i).getCompressPath(), new UploadQiniuCallBack() {
                @Override
                public void onSuccess(List<String> result) {
                    picResult.add(result.get(0));
                    // Success needs one key per path, e.g. three paths need three successes, so a
                    // single failure means onSuccess never runs. An empty list starts nothing and
                    // runs neither callback.
                    if(picResult.size() == paths.size()){
                        callBack.onSuccess(picResult);
                    }
                }

                @Override
                public void onError(String code) {
                    // Only the first failure is reported; success comes only when every file is up.
                    uploadErrorNumber += 1;
                    if(uploadErrorNumber == 1){
                        callBack.onError(code);
                    }
                }
            });
        }
    }

    /**
     * 单个文件上传
     * @param token  上传token
     * @param path   文件路径
     * @param callBack
     */
    public void uploadFile(String token, String path, final UploadQiniuCallBack callBack){
       String   fileName;
        // The key is the text after the last slash, e.g. "/sdcard/p/a.jpg" gives "a.jpg"; a path
        // with no slash gets a timestamp key.
        if (path.lastIndexOf("/") != -1) {
             fileName = path.substring(path.lastIndexOf("/") + 1,path.length());
        } else {
            fileName = sdf.format(new Date());
        }
        ZeusLog.i("待上传图片:" + path);
        ZeusLog.i(fileName);
        uploadManager.put(path, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if(info.isOK()) {
                    ZeusLog.i(key);
                    ZeusLog.i(info.toString());
                    ZeusLog.i(res.toString());
                    try {
                        List<String> result = new ArrayList<>();
                        // The key comes from the response's "key" field, not the local fileName;
                        // if that field is missing, the exception is printed and no callback runs.
                        result.add(res.getString("key"));
                        callBack.onSuccess(result );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ZeusLog.i("上传失败:" + key);
                    ZeusLog.i(info.toString());
                    try{
                        // The status code is passed as a string; if reporting it throws, onError
                        // is called again with a fixed code.
                        callBack.onError(String.valueOf(info.statusCode));
                    }catch (Exception e){
                        callBack.onError("-40011");
                        e.printStackTrace();
                    }
                }
                // Logs key, response info and body for both outcomes, after the callback has run.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * 上传回调
     */
    public interface UploadQiniuCallBack{
        /**
         * Receives the uploaded keys: one key for a single file, and every key for a batch.
         */
        void  onSuccess(List<String> result);
        void  onError(String code);
    }

}
