/*
 * Adds a second receiver, for the reminder-change broadcast, on top of the clock ones. On each
 * update it walks every widget-to-reminder row in the widget table, loads that reminder, and
 * redraws the widget with its title, date text, day count and weekday.
 */
package com.miridor.laohuangli.service;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.db.FourWidgetDB;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;

/**
 * Keeps the countdown widgets current: each one shows the reminder chosen for it (fourwidget.db),
 * redrawn on the clock and when a reminder changes ("com.miridor.laohuangli.fourwidget").
 */
public class FourWidgetService extends ClockWidgetService {

    private final BroadcastReceiver changed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(context);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate; onDestroy removes it before the base removes the clock
        // receiver, mirroring this order.
        registerReceiver(changed, new IntentFilter("com.miridor.laohuangli.fourwidget"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(changed);
        super.onDestroy();
    }

    @Override
    protected void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        MatterDbHelper matters = MatterDbHelper.getDbHelper(context);
        // The database is opened for each redraw and closed at its end, so no handle outlives the
        // call.
        SQLiteDatabase db = new FourWidgetDB(context, "fourwidget.db", null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT uid, appWidgetid FROM matter", null);
        while (cursor.moveToNext()) {
            // When the lookup gives null, the row is skipped and that widget keeps whatever it
            // last showed.
            Matter m = MatterDB.query(matters, cursor.getInt(0));
            if (m != null) {
                // The date is turned into day text only for the weekday lookup.
                String day = DateUtil.long2str(m.getDate(), "yyyy-MM-dd");
                FourWidgetProvider.updateAppWidget(context, manager, cursor.getInt(1), m.getMatter(),
                        FourWidgetProvider.DATE(m, context), DateUtil.getDaysBetween(m),
                        FourWidgetProvider.convertWeek(day));
            }
        }
        cursor.close();
        db.close();
    }
}
