/*
 * Stand-in for the JPush push service (not served). Tags and the push switch are kept in local
 * preferences. A local notification is posted as an Android notification at once, and the app's
 * receiver is told as the push service would tell it: NOTIFICATION_RECEIVED when it is shown,
 * NOTIFICATION_OPENED when it is tapped, each with the notification's extras (EXTRA_EXTRA).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

public final class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_stand_in";
    private static final String CHANNEL = "jpush_local";

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The sequence is ignored and the tags are only saved in local preferences, whereas the JPush
     * SDK sends them to its server and reports the outcome under that sequence to the app's
     * receiver.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    /**
     * Does nothing here, whereas the JPush SDK reports the opened message to its statistics.
     */
    public static void reportNotificationOpened(Context context, String msgId) {
    }

    /**
     * Posted at once, whatever broadcast time the notification carries, whereas the JPush SDK
     * schedules it for that time.
     */
    public static void addLocalNotification(Context context, JPushLocalNotification n) {
        int id = (int) n.getNotificationId();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                receiverIntent(context, ACTION_NOTIFICATION_OPENED, n), flags);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(n.getTitle())
                .setContentText(n.getContent())
                .setAutoCancel(true)
                .setContentIntent(opened);
        nm.notify(id, builder.build());
        context.sendBroadcast(receiverIntent(context, ACTION_NOTIFICATION_RECEIVED, n));
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel((int) notificationId);
    }

    private static Intent receiverIntent(Context context, String action, JPushLocalNotification n) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, (int) n.getNotificationId());
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(n.getNotificationId()));
        if (n.getExtras() != null) {
            intent.putExtra(EXTRA_EXTRA, n.getExtras());
        }
        return intent;
    }
}
