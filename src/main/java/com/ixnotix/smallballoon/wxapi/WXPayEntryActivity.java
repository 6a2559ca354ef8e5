/*
 * Gives the WeChat Pay entry activity the app id read through MateDataUtil under the meta-data key
 * wxAppId. The static method lets other code read the same value.
 */
package com.ixnotix.smallballoon.wxapi;

import android.content.Context;

import com.ixnotix.smallballoon.util.MateDataUtil;
import com.xgr.wechatpay.activity.WXPayEntryBaseActivity;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {



    @Override
    public String getWXAppId() {
        return getWxAppId(this);
    }

    /**
     * 返回给wx的appid
     */
    public static String getWxAppId(Context context) {
        return MateDataUtil.getMetaData(context, "wxAppId");
    }

}
