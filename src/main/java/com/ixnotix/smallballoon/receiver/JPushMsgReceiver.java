/*
 * Handles JPush broadcasts by their action string. For custom messages and received notifications
 * it parses the extra JSON and posts each task text or alert as a ReceiveTaskToWebEvent on the
 * default EventBus. An opened notification brings up MainActivity, and a registration ID learned
 * on the way is copied into App.jpushRegId. Only the registration and custom-message branches set
 * jpush_regId, so the final copy step acts only after those two. printBundle turns a bundle into
 * readable text for logging.
 */
package com.ixnotix.smallballoon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixnotix.smallballoon.App;
import com.ixnotix.smallballoon.MainActivity;
import com.ixnotix.smallballoon.event.ReceiveTaskToWebEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xsf.zeuslibrary.zeusLog.ZeusLog;

/**
 * 极光推送消息接收
 *
 */


public class JPushMsgReceiver extends BroadcastReceiver {
    /**
     * Starts empty and stays empty for notification broadcasts, so the empty check at the end
     * skips overwriting App.jpushRegId in those cases.
     */
    private String jpush_regId = "";

    Intent jumpIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        // Read only for logging here; each branch that needs the extra JSON reads it again from
        // the bundle.
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);

        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);

        ZeusLog.i("wen", content);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            jpush_regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            jpush_regId = JPushInterface.getRegistrationID(context);

            try {
                // The extra must be a JSON object with a "type" key. A missing "type", or a
                // missing "txt" when type is "task", throws JSONException, so the alert post below
                // is skipped too.
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String type = json.getString("type");
                if ("task".equals(type)) {
                    String txt = json.getString("txt");
                    EventBus.getDefault().post(new ReceiveTaskToWebEvent(txt));


                }
                // When both a task text and an alert are present, two separate events are posted:
                // the task text first, then the alert.
                if (!TextUtils.isEmpty(alert)) {
                    EventBus.getDefault().post(new ReceiveTaskToWebEvent(alert));

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Mirrors the custom-message branch for notifications that were displayed, but it leaves
        // the registration ID alone.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            try {
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String type = json.getString("type");
                if ("task".equals(type)) {
                    String txt = json.getString("txt");
                    EventBus.getDefault().post(new ReceiveTaskToWebEvent(txt));


                }
                if (!TextUtils.isEmpty(alert)) {
                    EventBus.getDefault().post(new ReceiveTaskToWebEvent(alert));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {

            // A receiver has no activity task of its own, so the activity must be started with
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


        }

        if (!"".equals(jpush_regId)) {
            App.jpushRegId = jpush_regId;
        }

    }


    /**
     * Builds one line per bundle key. The notification ID is read as an int and the connection
     * flag as a boolean. The extra JSON is expanded into one line per inner key, and every other
     * key is read as a string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is logged and skipped. A non-empty extra that fails to
                // parse as JSON is logged, and none of its keys are added.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("ContentValues", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("ContentValues", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
