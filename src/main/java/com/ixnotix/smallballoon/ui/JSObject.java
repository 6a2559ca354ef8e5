/*
 * Bridges JavaScript in a web page to native code through @JavascriptInterface methods bound to
 * one BaseWebActivity. The main entry is webviewEvent, which parses a JSON envelope, reads its
 * event name and params, and dispatches to image upload, opening Taobao or QQ, cache clearing or
 * logout. handlerParam supplies defaults when params are missing or unreadable. Upload and cache
 * clearing cast the activity to MainActivity, and logout calls the server through CommonLoader
 * before wiping stored preferences and returning to LoginAct.
 */
package com.ixnotix.smallballoon.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.httpmodule.http.model.RequestResult;
import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.api.param.LogoutParam;
import com.ixnotix.smallballoon.base.BaseWebActivity;
import com.ixnotix.smallballoon.ui.login.activity.LoginAct;
import com.ixnotix.supports.utils.SPUtils;
import com.ixnotix.supports.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import xsf.zeuslibrary.zeusLog.ZeusLog;

/**
 * 提供JS调用的方法
 *
 */
public class JSObject  {

    /**
     * The activity that receives finish, startActivity and the MainActivity calls made for web
     * requests.
     */
    private BaseWebActivity activity;


    public JSObject(BaseWebActivity context) {
        this.activity = context;
    }

    /**
     * js对native交互监听
     *
     * @param msg
     */
    @JavascriptInterface
    public void showDialog(final String msg) {
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }

    /**
     * Builds a fresh JSON string holding Username and Password fields on every call; if building
     * fails it returns null.
     */
    @JavascriptInterface
    public String start() {

        String str = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Username", "demo_user");
            jsonObject.put("Password", "PASSWORD_PLACEHOLDER");
            str = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 统一webview回调处理
     */
    @JavascriptInterface
    public String webviewEvent(String data) {
        ZeusLog.a("webviewEvent" + data);

        String result = "";

        try {
            // The expected envelope is {"event": name, "params": ...}. "params" is read as a
            // string and parsed again, so it must hold a JSON object. A missing key or bad JSON is
            // caught below, and nothing is dispatched.
            JSONObject object = new JSONObject(data);
            JSONObject jsonObject = new JSONObject(object.getString("params"));
            String event = object.getString("event");
            // An unknown event name matches no case and does nothing. The returned result stays ""
            // on every path.
            switch (event) {
                case "native_upload_img":
                    // Numbers may come as JSON numbers or strings like "3"; other values use the
                    // default. Note that uploadImg takes album first, then maxnum.
                    int maxNum = handlerParam(1, jsonObject, "maxnum");
                    int photoType = handlerParam(1, jsonObject, "album");
                    // Example: {"maxnum":"3"} with no "album" or "isCrop" gives maxNum 3,
                    // photoType 1 and isCrop 1.
                    int isCrop = handlerParam(1, jsonObject, "isCrop");

                    uploadImg(photoType, maxNum, isCrop);
                    break;
                case "native_open_taobao":
                    // An absent item_link yields "", which makes openTaoBao launch the app's main
                    // screen instead of a deep link.
                    String linkStr = handlerParam("", jsonObject, "item_link");
                    openTaoBao(linkStr);
                    break;
                case "native_open_qq":
                    String qqNum = handlerParam("", jsonObject, "qq_num");
                    jumpQQ(qqNum);


                    break;
                case "native_clean_cache":
                    clearCache();

                    break;
                case "logout":
                    logout();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * The activity must be a MainActivity or the cast throws ClassCastException. The cache is
     * cleared before the web view is set up again, and then the activity handles a back press.
     */
    private void clearCache() {
        ((MainActivity) activity).clearCache();
        ((MainActivity) activity).initWebView();
        ((MainActivity) activity).onBackPressed();
        ToastUtil.showToastWithImage("缓存清理完成", R.mipmap.icon_right_white);

    }

    /**
     * 判断APP是否安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name is treated as not installed, so the lookup is never
        // attempted.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
            // data. Only NameNotFoundException means absent.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openTaoBao(String url) {
        if (checkApkExist(activity, "com.taobao.taobao")) {
            Intent intent = new Intent();
            if ("".equals(url)) {
                intent = activity.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            } else {
                String path = "taobao://" + url;


                Uri uri = Uri.parse(path);
                intent.setData(uri);
            }

            // ACTION_VIEW is set on both kinds of intent, whether it is the launch intent or the
            // deep-link intent.
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        } else {

            ToastUtil.showShortToast("本机未安装淘宝应用");

        }
    }

    public void jumpQQ(String qqNum) {


        if (checkApkExist(activity, "com.tencent.mobileqq")) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {

            ToastUtil.showShortToast("本机未安装QQ应用");

        }


    }


    //上传图片
    private void uploadImg(int photoType, int maxNum, int isCrop) {
        //选取图片方式监听
        ((MainActivity) activity).uploadPic(photoType, maxNum, isCrop);


    }

    /**
     * 退出登录
     */
    private void logout() {

        // The callback runs when CommonLoader reports a result. Preferences are cleared and the
        // login screen is shown only when the server reports success; otherwise its error message
        // is toasted and the user stays signed in.
        LogoutParam logoutParam = new LogoutParam();
        CommonLoader.get(logoutParam, activity, new CommonLoader.OnResponseListener() {
            @Override
            public void onResponse(RequestResult result) {
                if (result.succ()) {

                    ToastUtil.showToastWithImage("退出登录成功", R.mipmap.icon_right_white);
                    // Clearing all preferences also removes the SESSION and KEY_COOKIE values that
                    // the splash screen checks, so the next launch goes to login.
                    SPUtils.getInstance().clear();

                    // NEW_TASK together with CLEAR_TASK removes every existing activity, so back
                    // cannot return to a signed-in screen.
                    activity.startActivity(new Intent(activity, LoginAct.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                } else {

                    ToastUtil.showToastWithImage(result.getErrorMsg(), R.mipmap.icon_close_white);
                }
            }
        });

    }

    /**
     * 使用JS没传必要参数不崩溃，取默认值
     *
     * @param defaultValue 默认值
     * @param object       JSON对象
     * @param key          参数key
     */
    private <T> T handlerParam(T defaultValue, JSONObject object, String key) {

        // A missing key, or a value that can't be read as the default's type, falls back to
        // defaultValue. Integer and String defaults read the value as an int or a string.
        try {
            // Example: with default 1, "3" or 3 gives 3 through getInt's coercion, while "abc"
            // throws, so 1 is kept. With default "", getString turns 5 into "5".
            defaultValue = (T) (defaultValue instanceof Integer ? Integer.valueOf(object.getInt(key))
                    : defaultValue instanceof String ? object.getString(key) : object.get(key));
        } catch (JSONException e) {
            ZeusLog.a("缺少" + key + "参数");
        }
        return defaultValue;
    }

}
