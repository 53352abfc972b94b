/*
 * Shows repeating reminders through JPush local notifications and re-arms itself. Each ACTION
 * broadcast carries content, time, repeat_type and id. With non-empty content, the receiver posts
 * a notification when the current minute equals the scheduled one. For a non-zero repeat type it
 * then advances the scheduled time by one period and passes it to reminding, which sets the next
 * exact alarm back to this receiver. Every exception is caught and printed, so a failure skips the
 * notification and the re-arm for that broadcast.
 */
package com.miridor.laohuangli.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.miridor.laohuangli.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 定时接收
 */

public class AlarmReceiver3 extends BroadcastReceiver {
    public static final String ACTION = "com.laohuangli.action.REMIND";

    private int notifyId = 0;

    @Override public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals(ACTION)) {
                String content = intent.getStringExtra("content");
                // A missing time reads as 0, the epoch, which never matches the current minute.
                long time = intent.getLongExtra("time", 0);
                int type = intent.getIntExtra("repeat_type", 0);
                int requestCode = intent.getIntExtra("id", 0);
                if (!TextUtils.isEmpty(content)) {
                    Calendar setCalendar = Calendar.getInstance();
                    setCalendar.setTimeInMillis(time);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String currentTime = sdf.format(Calendar.getInstance().getTime());
                    String mesTime = sdf.format(setCalendar.getTime());
                    //当前事件是否已经到达设置的时间点
                    if (currentTime.equals(mesTime)) {
                        JPushLocalNotification mLocalNotification = new JPushLocalNotification();
                        mLocalNotification.setBuilderId(0l);
                        mLocalNotification.setContent(content);
                        String title =
                                context.getResources().getString(R.string.notification_content_text);
                        mLocalNotification.setTitle(title);
                        mLocalNotification.setNotificationId(requestCode);
                        mLocalNotification.setBroadcastTime(time);
                        // a tap opens this reminder (MyReceiver); a repeat is armed below, not there
                        mLocalNotification.setExtras("{\"issssLocal\":\"2\",\"reqCode\":" + requestCode + "}");
                        JPushInterface.addLocalNotification(context, mLocalNotification);
                    }

                    // The next time is stepped from the scheduled time, not from now, so a late
                    // delivery does not shift the series.
                    if (type != 0) {//重复提醒
                        switch (type) {
                            case 1://每天
                                setCalendar.add(Calendar.DATE, 1);
                                break;
                            case 2://每周
                                // One WEEK_OF_MONTH step moves the date forward seven days.
                                setCalendar.add(Calendar.WEEK_OF_MONTH, 1);
                                break;
                            case 3://每月
                                // Calendar.add clamps to the month's length: 31 January becomes 28
                                // or 29 February, and later steps continue from that clamped day.
                                setCalendar.add(Calendar.MONTH, 1);
                                break;
                            case 4://每年
                                setCalendar.add(Calendar.YEAR, 1);
                                break;
                        }
                        //发送下一次通知
                        reminding(context, requestCode, content, setCalendar.getTimeInMillis(),
                                type);
                    }

                    Log.d("@@@@@@@@@@@@@", "发送通知："+sdf.format(setCalendar.getTime())+"，消息ID："+requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知
     * @param context
     * @param id 消息ID
     * @param content 通知内容
     * @param time 时间点
     * @param type 重复周期
     */
    private void reminding(Context context, int id, String content, long time, int type) {
        Intent alarmIntent = new Intent(context, AlarmReceiver3.class);
        alarmIntent.setAction(ACTION);
        alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        alarmIntent.putExtra("time", time);
        alarmIntent.putExtra("content", content);
        alarmIntent.putExtra("repeat_type", type);
        alarmIntent.putExtra("id", id);
        //由于所有消息是通用的一个Receiver，所以需要传递一个消息id，用来定位是哪条消息
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be delayed and batched, so setExact keeps the minute match above
        // reachable; RTC_WAKEUP fires at wall-clock time and wakes the device.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
