/*
 * Stand-in for EasyPay's WeChat pay entry (com.xgr.wechatpay), which no registry serves here.
 * There is no WeChat client or pay service on this machine: the entry reads the app id, answers
 * that nothing was paid, and closes.
 */
package com.xgr.wechatpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class WXPayEntryBaseActivity extends Activity {

    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayEntry", "WeChat pay is not available here; app id " + getWXAppId() + ", unpaid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
