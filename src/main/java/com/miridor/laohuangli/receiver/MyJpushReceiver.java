/*
 * Receives JPush broadcasts. onReceive fetches the NotificationManager once per receiver object,
 * keeps the context in mContext and only logs, with distinct messages for the registration and
 * custom-message actions. receivingNotification reads the title, alert and extra JSON from a
 * bundle and raises the stored unread count by one. It turns the Msg field of the extras into a
 * JPushMes, caches it through JpushEntityDao and posts the new count on EventBus.
 */
package com.miridor.laohuangli.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.miridor.laohuangli.dao.JpushEntityDao;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;
    private Intent m_Intent;
    private String message;
    private String title;
    private PendingIntent m_PendingIntent;
    private Notification m_Notification;
    private Context mContext;
    private String extras;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        intent.getExtras();
        mContext = context;
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: ");

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        }
    }

    /**
     * Uses mContext for the cache write, so onReceive must already have run on the same object.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
        try {
            PreferenceUtils instance = PreferenceUtils.getInstance(context);
            // The count is raised before parsing; if the extras are not valid JSON, the count
            // stays raised, but no cache write or event follows.
            instance.setJushUnreadCount(
                    PreferenceUtils.getInstance(context).getJushUnreadCount() + 1);
            JSONObject jsonObject = new JSONObject(extras);
            String msgJson = jsonObject.optString("Msg");
            // A missing Msg gives an empty string, for which Gson returns null; the check below
            // guards only the logging.
            JPushMes jPushMes = new Gson().fromJson(msgJson, JPushMes.class);
            boolean isadd = new JpushEntityDao(mContext).addCache(jPushMes);
            // Subscribers receive the count read back after the increment.
            EventBus.getDefault().post(new UnReaderCountEvent(
                    PreferenceUtils.getInstance(context).getJushUnreadCount()));
            Log.d(TAG, "addFlag=" + isadd);

            if (jPushMes != null) {
                Log.d(TAG, "content=" + jPushMes.getContent());
                Log.d(TAG, "image=" + jPushMes.getImage());
                Log.d(TAG, "type=" + jPushMes.getTitle());
                Log.d(TAG, "url=" + jPushMes.getUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
