/*
 * Handles JPush broadcasts, mostly by logging them. For a custom message it posts a local
 * notification, but only when the logged-in user number appears in the message's
 * semicolon-separated userids. The extra JSON also chooses the screen the notification opens (type
 * 1 gives the deal screen, anything else the report screen) and supplies the record id passed as
 * "fid". The NotificationManager and builder are created on the first message and reused by later
 * messages on the same receiver instance.
 */
package com.elvavel.ntyxt.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.ui.DealInfoDetailEditActivity;
import com.elvavel.ntyxt.ui.ReportInfoDetailEditActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义广播接受者
public class MyPushReceiver extends BroadcastReceiver {
    
    private NotificationManager notificationManager;
    private Builder notificationBuilder;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("devlog", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        
        // Registration ids are only logged here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i("devlog", "[MyReceiver] 接收Registration Id : " + regId);
            
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.i("devlog", "EXTRA_MESSAGE:" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Log.i("devlog", "EXTRA_EXTRA:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            
            // Both fields are set together, so checking one covers the other.
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new Builder(context);
            }
            
            // The builder is reused, so each setter overwrites the value left by the previous
            // message.
            notificationBuilder.setSmallIcon(R.drawable.app_icon1).setContentTitle(
                    context.getResources().getString(R.string.app_name));
            notificationBuilder.setContentText(message);
            notificationBuilder.setTicker("有新的消息");
            
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.yxt_logo);
            notificationBuilder.setLargeIcon(logo);
            notificationBuilder.setAutoCancel(true);
            
            // Defaults used if parsing fails: if userids cannot be read, userIds stays null and
            // nothing is posted. A failure after userids leaves type 0 and sbxxid null, which
            // opens the report screen with no fid.
            String[] userIds = null;
            String sbxxid = null;
            int type = 0;
            try {
                JSONObject extraJson = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String userIdText = extraJson.getString("userids");
                if (!TextUtils.isEmpty(userIdText)) {
                    // The escaped semicolon splits on ";", e.g. "a;b" gives ["a","b"].
                    userIds = userIdText.split("\\;");
                } else {
                    userIds = null;
                }
                type = extraJson.getInt("type");
                sbxxid = extraJson.getString("sbxxid");
            } catch (JSONException e1) {
                 e1.printStackTrace();
            }
            // No notification without a logged-in user number that is listed in userIds.
            if (TextUtils.isEmpty(MyApplication.getInstance().getUserNo()) || !isUserIncluded(userIds, MyApplication.getInstance().getUserNo()))
                return;
            
            Intent openedIntent;
            
            if (type == 1) {
                openedIntent = new Intent(context, DealInfoDetailEditActivity.class);
            } else {
                openedIntent = new Intent(context, ReportInfoDetailEditActivity.class);
            }
            openedIntent.putExtra("fid", sbxxid);
            // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP reuses
            // an existing instance of that screen.
            openedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Fixed request code 100 with FLAG_UPDATE_CURRENT means a later message for the same
            // screen replaces the earlier fid instead of creating another PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, openedIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            // The fixed id 100 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(100, notificationBuilder.build());
            
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("devlog", "ACTION_NOTIFICATION_RECEIVED");
            Log.i("devlog", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i("devlog", "[MyReceiver] 用户点击打开了通知");
        
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.i("devlog", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.i("devlog", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i("devlog", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    
    /**
     * Exact, case-sensitive match; a null array never matches.
     */
    private boolean isUserIncluded(String userIds[], String userId) {
        if (null != userIds) {
            for (int i = 0; i < userIds.length; i++) {
                if (userIds[i].equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // One log line per extra; the notification id and the connection flag are read with their
        // own typed getters, because Bundle.getString returns null for non-string values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is reported and skipped rather than parsed.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON key gets its own line, e.g. the extra {"type":1} gives
                        // "key:<extra key>, value: [type - 1]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }
                
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
