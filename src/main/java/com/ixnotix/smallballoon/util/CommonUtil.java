/*
 * Small helpers reached through a lazily created shared instance. checkApkExist asks
 * PackageManager whether a package is known on the device. jumpQQ uses it to open a QQ chat
 * through a custom-scheme URI, and shows a toast instead when QQ is absent.
 */
package com.ixnotix.smallballoon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixnotix.supports.utils.ToastUtil;

public class CommonUtil {
    private static CommonUtil mCommonUtil;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CommonUtil getInstance(){
        if(mCommonUtil == null)
            mCommonUtil = new CommonUtil();
        return mCommonUtil;
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying; GET_UNINSTALLED_PACKAGES also
        // counts apps removed with their data kept.
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager()
                        .getApplicationInfo(
                                packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void jumpQQ(Activity context, String qqNum){

        // qqNum is appended unchanged as the uin query value, and the intent is started only after
        // the package check passes.
        if(checkApkExist(context, "com.tencent.mobileqq")){
// 此URI跳转调用QQ客户端
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+qqNum+"&version=1")));
        }else{
            ToastUtil.showShortToast("本机未安装QQ应用");
        }
    }


}
