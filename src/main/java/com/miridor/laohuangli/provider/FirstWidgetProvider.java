/*
 * Keeps the home-screen almanac widget in sync. onReceive lets the framework dispatch each
 * broadcast; then, unless the last widget has gone, it redraws every instance via updateFirstUI
 * and starts FirstWidgetService. updateFirstUI reads today's almanac entry and GanZhi data from
 * the local database, works out a holiday label and the lunar date, picks a green or red layout
 * through ChinaAlmanacUtil.getColor, and fills in the date, weekday, lunar text and the two
 * almanac lists. onUpdate only attaches the tap handler; the text comes from updateFirstUI, which
 * runs after it for the same broadcast.
 */
package com.miridor.laohuangli.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.WelcomeActivity;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.GanZhiDB;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.GanZhi;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.service.FirstWidgetService;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirstWidgetProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        // super first dispatches to onUpdate, onDeleted and the others; the refresh and service
        // start below then run for every broadcast except the removal of the last widget.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The refresh is skipped when the last widget is disabled, or when a deletion leaves no
        // instance of this provider; a deletion that leaves other widgets still refreshes them.
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)
                || (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                && AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, FirstWidgetProvider.class)).length == 0)) {
            return;
        }
        updateFirstUI(context);
        // This runs on every broadcast that gets past the check above; starting a service that is
        // already running only delivers another start request to it.
        context.startService(new Intent(context, FirstWidgetService.class));
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // For the update broadcast, onReceive starts the service a second time right after this
        // method returns.
        context.startService(new Intent(context, FirstWidgetService.class));
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Each widget gets a fresh view that holds only the tap handler; updateFirstUI, run
            // afterwards by onReceive, replaces it with the filled-in layout.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, WelcomeActivity.class), 0);
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.firstappwidgetproider);
            remoteView.setOnClickPendingIntent(R.id.RelativeLayout1, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When other widgets remain, onReceive restarts the service right after this stop, so the
        // service stays down only once no widgets are left.
        context.stopService(new Intent(context, FirstWidgetService.class));
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("OnEnable");
        // For the same broadcast, onReceive calls updateFirstUI again after this, so enabling
        // builds the view twice.
        updateFirstUI(context);
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        System.out.println("onDisable");
        super.onDisabled(context);
    }


    /**
     * Does nothing outside the years 2010 to 2021 inclusive, so the widget keeps its previous
     * content. It updates all instances of the provider at once rather than a given widget id.
     */
    public static void updateFirstUI(Context context) {
        Date date = new Date();
        SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
        String dateStringYMD = smp.format(date);
        // For example, "2015-03-08" splits into year "2015", month "03" and day "08";
        // Integer.parseInt accepts the leading zeros and gives 3 and 8.
        String dateStringYear = dateStringYMD.split("-")[0];
        String dateStringMonth = dateStringYMD.split("-")[1];
        String dateStringDay = dateStringYMD.split("-")[2];
        if (Integer.parseInt(dateStringYear) >= 2010 && Integer.parseInt(dateStringYear) <= 2021) {
            LaoHuangLiDbHelper dbHelper = LaoHuangLiDbHelper.getDbHelper(context);
            ChinaAlmanac ca = HuangLiDB.queryContent(dbHelper, dateStringYMD);
            GanZhi ganzhi = GanZhiDB.queryGanZhi(dbHelper, dateStringYMD);
            // ca must be non-null here, or this line throws before the widget is touched.
            ca.setGanZhi(ganzhi);
            LunarCalendar lc = new LunarCalendar(context);
            DateBean db = lc.getLunarDate(Integer.parseInt(dateStringYear), Integer.parseInt(dateStringMonth), Integer.parseInt(dateStringDay), false);
            // This holiday label only decides the colour; the lunar day text shown later comes
            // from a second lookup.
            String lunardate = HolidayUtil.getInstance().getMainHoliday(db);
            System.out.println("SecondWidgetProvider lunarDate= " + lunardate);
            // A label containing a dash keeps only one side: for "-B" the empty first part is
            // skipped and B is used, and for "A-B" A is used.
            if (lunardate.contains("-")) {
                String[] tolunardate = lunardate.split("-");
                if (tolunardate[0].equals("")) {
                    lunardate = tolunardate[1];
                } else {
                    lunardate = tolunardate[0];
                }
            }
            String[] dateStrings = ChinaAlmanacUtil.convertWeek(dateStringYMD);
            RemoteViews remoteViews;
            // getColor weighs the holiday label and the weekday text; GREEN selects the default
            // layout, and any other result selects the red one.
            if (ChinaAlmanacUtil.getColor(lunardate, dateStrings[0]).equals("GREEN")) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.firstappwidgetproider);
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.firstappwidgetproider_red);
            }
            String week = dateStrings[0];
            LunarCalendar ld = new LunarCalendar(context);
            // This second lookup passes true instead of false; it supplies the day text and,
            // through ld, the lunar month name read below.
            DateBean dateBean = ld.getLunarDate(Integer.valueOf(dateStringYear), Integer.valueOf(dateStringMonth), Integer.valueOf(dateStringDay), true);
            lunardate = dateBean.getLunarDate();
            // A day text containing 月 is replaced by 初一, so month2 ends in a day, for example
            // 冬月初一.
            if (lunardate.contains("月")) {
                lunardate = "初一";
            }
            String month2 = ld.getLunarMonth();
            // The eleventh and twelfth lunar months take their customary names 冬月 and 腊月, and
            // other month names pass through unchanged.
            if (month2.equals("十一月")) {
                month2 = "冬月";
            } else if (month2.equals("十二月")) {
                month2 = "腊月";
            }
            month2 += lunardate;

            // The value from getYi fills should_content and the value from getJi fills
            // avoid_content.
            String shouldnot = ca.getYi();
            String avoid = ca.getJi();


            // Language setting 1 converts every displayed string, including the numeric date, to
            // traditional characters; any other value leaves the text as it is.
            if (PreferenceUtil.getLanguage(context) == 1) {
                dateStringYMD = ChineseUtils.toTraditional(dateStringYMD.toString());
                week = ChineseUtils.toTraditional(week.toString());
                month2 = ChineseUtils.toTraditional(month2.toString());
                shouldnot = ChineseUtils.toTraditional(shouldnot.toString());
                avoid = ChineseUtils.toTraditional(avoid.toString());
            }
            remoteViews.setTextViewText(R.id.date, dateStringYMD);
            remoteViews.setTextViewText(R.id.weekday, week);
            remoteViews.setTextViewText(R.id.lunar, month2);
            remoteViews.setTextViewText(R.id.should_content, shouldnot);
            remoteViews.setTextViewText(R.id.avoid_content, avoid);
            Intent intent = new Intent(context, WelcomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            // Tapping RelativeLayout1 opens WelcomeActivity, as in onUpdate; the tap handler has
            // to be set again because this new view replaces the earlier one.
            remoteViews.setOnClickPendingIntent(R.id.RelativeLayout1, pendingIntent);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, FirstWidgetProvider.class);
            // Updating by ComponentName applies this one view to every instance of the provider.
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        }
    }
}
