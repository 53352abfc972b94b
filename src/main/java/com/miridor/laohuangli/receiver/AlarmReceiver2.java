/*
 * Handles alarm broadcasts for single reminders. onReceive loads the Matter whose key is the
 * reqCode extra and, when reqCode and uid are both present, passes it to showAlarm; a null matter
 * makes showAlarm return false, and the alarm for that code is then cancelled. For a repeating
 * matter on API 19 or later, showAlarm asks DateUtil.setDateChangedListenerForOne to run again
 * after one repeat period. It then posts a notification only when the current hour, minute and day
 * count match the matter.
 */
package com.miridor.laohuangli.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.LogUtil;
import com.miridor.laohuangli.commonutils.UtilityHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;

import java.util.Calendar;

/**
 * 通过Alarm机制触发
 */

public class AlarmReceiver2 extends BroadcastReceiver {
    public static final String ALERM_ACTION = "com.miridor.laohuangli.ALERM_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ALERM_ACTION)) {
            int intExtra = intent.getIntExtra("reqCode", -1);
            String uid = intent.getStringExtra("uid");
            MatterDbHelper mDbHelper = MatterDbHelper.getDbHelper(context);
            // The query runs before the check below, so it also runs when reqCode is -1.
            Matter matter = MatterDB.query(mDbHelper, intExtra);
            if (intExtra != -1 && uid != null) {
                boolean b = showAlarm(matter, context);
                if (!b){
                    DateUtil.cancelAlarm(context, intExtra);
                }
            }
        }
    }

    private boolean showAlarm(Matter matter, Context context) {
        LogUtil.Sysout("AlarmService showAlarm matter: " + matter);
        if (matter == null) {
            return false;
        }

        int hour = matter.getHour();

        int min = matter.getMin();

        Calendar instance = Calendar.getInstance();
        int nowHour = instance.get(Calendar.HOUR_OF_DAY);

        int nowMinute = instance.get(Calendar.MINUTE);

        if (Build.VERSION.SDK_INT >= 19) {

            if (matter.getRepeat() != 0) {
                // Repeat values outside 1 to 4 keep delay at 0.
                int delay = 0;
                Calendar ins = Calendar.getInstance();
                int year = ins.get(Calendar.YEAR);
                int month = (ins.get(Calendar.MONTH) + 1);
                switch (matter.getRepeat()) {
                    case 1:// 每天
                        delay = 1;
                        break;
                    case 2:// 每周
                        delay = 7;
                        break;
                    case 3:// 每月
                        // The monthly delay is the length of the current month: 30 in April, 29 in
                        // February 2024 and 28 in February 2023.
                        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                            delay = 31;
                        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                            delay = 30;
                        } else {
                            if (isLeapYear(year)) {
                                delay = 29;
                            } else {
                                delay = 28;
                            }
                        }
                        break;
                    case 4:// 每年
                        // After February, the coming year spans next year's February, so that
                        // year's leap status decides: March 2023 checks 2024 and gives 366.
                        if (isLeapYear(month > 2 ? year + 1 : year)) {
                            delay = 366;
                        } else {
                            delay = 365;
                        }
                        break;

                }

                // The long literal keeps the product in long arithmetic: 366 days is
                // 31,622,400,000 ms, beyond the int range.
                long delayTS = delay * 86400000L;

                DateUtil.setDateChangedListenerForOne(context, matter, delayTS);
            }

        }

        // An alarm delivered in a later minute shows nothing but still returns true, so it is not
        // cancelled.
        if (hour == nowHour && min == nowMinute && DateUtil.getDaysBetween(matter) == 0) {
            String title = context.getResources().getString(R.string.notification_content_text);
            UtilityHelper.showNotification(context, title, matter, 0, matter.getId());
        }

        return true;
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }
}
