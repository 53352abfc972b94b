/*
 * Builds and posts one notification per reminder id. The Matter travels in the intent, so tapping
 * opens the detail screen with that reminder.
 */
package com.miridor.laohuangli.commonutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.RemindDetailActivity;
import com.miridor.laohuangli.model.Matter;

/**
 * Shows a reminder as a notification; a tap opens its detail.
 */
public class UtilityHelper {

    private static final String CHANNEL = "remind";

    /** defaults are Notification.DEFAULT_* flags (0 for none). */
    public static void showNotification(Context context, String title, Matter matter, int defaults, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating an existing channel id again
            // only updates it, and the title passed in becomes the channel's name.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, RemindDetailActivity.class);
        // The extra's key is Matter's simple class name, and the screen that reads it must use the
        // same key.
        intent.putExtra(Matter.class.getSimpleName(), matter);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id serves as both request code and notification id. Distinct ids keep separate
        // pending intents, while FLAG_UPDATE_CURRENT makes a repeated id replace the earlier
        // Matter extra.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.launcher_logo)
                .setContentTitle(title)
                .setContentText(matter.getMatter())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pi);
        // Posting with an id already shown replaces that notification.
        nm.notify(id, builder.build());
    }
}
