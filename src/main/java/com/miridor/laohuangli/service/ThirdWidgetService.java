/*
 * Keeps a home-screen widget showing today's date, weekday and lunar date, plus up to four saved
 * matters whose day count is zero or more. When the service is created it registers a receiver for
 * date, time, timezone and per-minute tick broadcasts. Each of these calls the static
 * UpdateThridWidget, which reads today's date, builds the lunar text through getNongLi, loads
 * matters through QueryAllMatter, filters and sorts them nearest first, and pushes one RemoteViews
 * to the ThirdWidgetProvider widgets. Refreshes happen only while the receiver is registered, that
 * is between onCreate and onDestroy, and language preference 1 switches all displayed text to
 * traditional characters.
 */
package com.miridor.laohuangli.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.GanZhiDB;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.provider.ThirdWidgetProvider;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Service with no binding interface; its periodic work comes from the receiver it registers, not
 * from start requests.
 */
public class ThirdWidgetService extends Service {

    public static final String firstWidgetAction = "com.miridor.laohuangli.firstwidget.change";
    Context context;
    String Day, SecondDay;
    public int i;

    /**
     * Receiver instance shared by onCreate and onDestroy; the same object passed to
     * registerReceiver must be passed to unregisterReceiver for the unregistration to match.
     */
    TimePickerBroadcast mTimePickerBroadcast;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only usable as a started
        // service.
        return null;
    }


    @Override
    public void onCreate() {
        // The receiver must exist before registerReceiver runs, because that helper passes this
        // field straight to the platform registration call.
        if (mTimePickerBroadcast == null) {
            mTimePickerBroadcast = new TimePickerBroadcast();
        }
        registerReceiver();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start requests add no work of their own; widget updates come only from broadcasts
        // received by the receiver registered in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Registers one filter with four actions. ACTION_TIME_TICK arrives once a minute and only
     * reaches receivers registered in code, so this registration is what keeps the widget's
     * clock-dependent text current.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimePickerBroadcast, intentFilter);
    }

    /**
     * Inner receiver that turns each matching time-related broadcast into a full widget rebuild;
     * it holds no state of its own.
     */
    public class TimePickerBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored rather than risking a NullPointerException
            // in the equals checks below.
            if (action == null) {
                return;
            }
            // Repeats the four filter actions, so anything else delivered to this receiver does
            // nothing.
            if (action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK)) {
                // Uses the context handed to onReceive, not a field, so the static update needs no
                // reference to the service instance.
                UpdateThridWidget(context);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further refreshes; leaving the receiver registered after
        // destruction would leak it with the dead service.
        if (mTimePickerBroadcast != null) {
            unregisterReceiver(mTimePickerBroadcast);
        }
    }

    /**
     * Opens the matter database helper, reads every row through MatterDB.queryAll and closes the
     * helper before returning. The empty list created first is replaced by whatever queryAll
     * returns, which the caller still checks for null.
     */
    public static ArrayList<Matter> QueryAllMatter(Context context) {
        ArrayList<Matter> VacationList = new ArrayList();
        MatterDbHelper dbHelper = MatterDbHelper.getDbHelper(context);
        VacationList = MatterDB.queryAll(dbHelper);
        dbHelper.close();
        return VacationList;
    }

    /**
     * Builds the lunar date text from a string that must have at least three hyphen-separated
     * numeric parts, year-month-day; a missing part throws ArrayIndexOutOfBoundsException and a
     * non-numeric one throws NumberFormatException from Integer.valueOf.
     */
    private static CharSequence getNongLi(String currentDay, Context context) {
        String year = currentDay.split("-")[0];
        String month = currentDay.split("-")[1];
        String day = currentDay.split("-")[2];
        LunarCalendar lunarCalendar = new LunarCalendar(context);
        DateBean lunar = lunarCalendar.getLunarDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), true);
        // Asks HolidayUtil for the main holiday text of the lunar date; that text becomes the day
        // part of the result.
        String n = HolidayUtil.getInstance().getMainHoliday(lunar);

        // Any text containing 月 is replaced with 初一 before the month name is prepended, so the
        // returned string never puts a second month word after the first.
        if (n.contains("月")) {
            n = "初一";
        }
        String m = lunarCalendar.getLunarMonth();
        if (!m.equals("十一月")) {
            m.equals("十二月");
        }
        // getLunarMonth takes no arguments, so it reads state held by this LunarCalendar instance;
        // it is called after getLunarDate on the same instance. The result is the month name
        // followed by the day text from above.
        return lunarCalendar.getLunarMonth() + n;
    }

    /**
     * Rebuilds the whole widget from scratch: header texts first, then the matter rows. Each
     * branch below sets the visibility of no_data and all four rows, so the new RemoteViews fully
     * replaces whatever the widget showed before.
     */
    public static void UpdateThridWidget(Context context) {
        ArrayList<Matter> arrayList = new ArrayList<Matter>();
        // The list from QueryAllMatter may be null; that case falls through to the no-data branch
        // at the end.
        arrayList = QueryAllMatter(context);

        Date myDate = new Date();
        // Four-digit year, two-digit month and day joined by hyphens, the exact shape getNongLi
        // splits on "-" and the text shown in the date view.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = sdf1.format(myDate);
        LaoHuangLiDbHelper laoHuangLiDbHelper = LaoHuangLiDbHelper
                .getDbHelper(context);

        HuangLiDB.queryContent(laoHuangLiDbHelper, date1)
                .setGanZhi(GanZhiDB.queryGanZhi(laoHuangLiDbHelper, date1));

        // A fresh RemoteViews is built on every call, once a minute via ACTION_TIME_TICK, so
        // nothing from the previous update carries over.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.thirdappwidgetproider);

        // Tapping the layout's root opens RemindActivity; request code 0 and flags 0 mean every
        // call yields a PendingIntent with the same identity.
        PendingIntent pendingIntent4_1 = PendingIntent.getActivity(context, 0,
                new Intent(context, RemindActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.RelativeLayout1, pendingIntent4_1);

        String date = date1;
        // convertWeek returns an array and only its first element is shown as the weekday.
        String week = ChinaAlmanacUtil.convertWeek(date1)[0];
        CharSequence lunar = getNongLi(date1, context);

        // Language preference 1 converts the date, weekday and lunar text to traditional
        // characters; any other value leaves them unchanged.
        if (PreferenceUtil.getLanguage(context) == 1) {
            date = ChineseUtils.toTraditional(date);
            week = ChineseUtils.toTraditional(week);
            lunar = ChineseUtils.toTraditional(lunar.toString());
        }

        remoteViews.setTextViewText(R.id.date, date);
        remoteViews.setTextViewText(R.id.weekday, week);
        remoteViews.setTextViewText(R.id.lunar, lunar);

        // A null list and an empty list both lead to the same no-data layout as a list with no
        // matter of count zero or more.
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                ArrayList<Matter> list = new ArrayList<Matter>();

                for (int i = 0; i < arrayList.size(); i++) {
                    // Only matters whose day count from DateUtil.getDaysBetween is zero or greater
                    // are kept; any matter with a negative count is dropped and never shown.
                    int days = DateUtil.getDaysBetween(arrayList.get(i));
                    if (days >= 0) {
                        list.add(arrayList.get(i));
                    }
                }

                if (list.size() > 0) {
                    remoteViews.setViewVisibility(R.id.no_data, View.GONE);
                    // With one matter no sorting is needed; row one is filled and rows two to four
                    // are hidden.
                    if (list.size() == 1) {
                        Matter s = list.get(0);
                        String date_ = FourWidgetProvider.DATE(s, context);
                        int day_ = DateUtil.getDaysBetween(s);
                        // Drops the first five characters of the DATE text. For text that starts
                        // with a four-digit year and a separator, the remainder is the
                        // month-and-day part; DATE text shorter than five characters would throw
                        // StringIndexOutOfBoundsException.
                        String monthyear_1 = date_.substring(5, date_.length());

                        String matter_1 = s.getMatter();
                        // The day count is shown as its decimal string; the traditional conversion
                        // below is applied to it like the other texts.
                        String day_1 = day_ + "";

                        if (PreferenceUtil.getLanguage(context) == 1) {
                            monthyear_1 = ChineseUtils.toTraditional(monthyear_1);
                            matter_1 = ChineseUtils.toTraditional(matter_1);
                            day_1 = ChineseUtils.toTraditional(day_1);
                        }

                        remoteViews.setTextViewText(R.id.monthyear_1,
                                monthyear_1);
                        remoteViews.setTextViewText(R.id.matter_1, matter_1);
                        remoteViews.setTextViewText(R.id.day_1, day_1);

                        remoteViews.setViewVisibility(R.id.title_one, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.title_two, View.GONE);
                        remoteViews.setViewVisibility(R.id.title_third, View.GONE);
                        remoteViews.setViewVisibility(R.id.title_four, View.GONE);

                    }

                    if (list.size() >= 2) {
                        int num = list.size();
                        // The kept matters are copied into an array so the sort below can swap
                        // elements in place.
                        Matter[] matters = new Matter[num];
                        Matter matter;

                        for (int i = 0; i < list.size(); i++) {
                            matters[i] = list.get(i);
                        }

                        // Bubble sort by days remaining, nearest first
                        for (int i = 0; i < num - 1; i++) {
                            // Each outer pass carries the largest remaining count to the end of
                            // the unsorted part. Example: counts 5, 1, 3 become 1, 5, 3 and then
                            // 1, 3, 5 in the first pass; the second pass makes no swap. Equal
                            // counts are never swapped, so they keep their database order.
                            // getDaysBetween is called again on every comparison, roughly num
                            // squared calls in all.
                            for (int j = 0; j < num - i - 1; j++) {
                                matter = new Matter();
                                int day = DateUtil.getDaysBetween(matters[j]);
                                int day1 = DateUtil.getDaysBetween(matters[j + 1]);
                                if (day > day1) {
                                    matter = matters[j];
                                    matters[j] = matters[j + 1];
                                    matters[j + 1] = matter;
                                }
                            }
                        }

                        // Exactly two matters fill rows one and two in sorted order and hide rows
                        // three and four.
                        if (num == 2) {
                            Matter matter1 = matters[0];
                            String date_1 = FourWidgetProvider.DATE(matter1, context);
                            int day_1 = DateUtil.getDaysBetween(matter1);

                            Matter matter2 = matters[1];
                            String date_2 = FourWidgetProvider.DATE(matter2, context);
                            int day_2 = DateUtil.getDaysBetween(matter2);

                            String monthyear_1 = date_1.substring(5,
                                    date_1.length());
                            String monthyear_2 = date_2.substring(5,
                                    date_2.length());

                            String matter_1 = matter1.getMatter();
                            String matter_2 = matter2.getMatter();

                            // Day counts are turned into strings before the optional traditional
                            // conversion, matching the single-matter branch.
                            String day_11 = day_1 + "";
                            String day_21 = day_2 + "";

                            if (PreferenceUtil.getLanguage(context) == 1) {
                                monthyear_1 = ChineseUtils.toTraditional(monthyear_1);
                                monthyear_2 = ChineseUtils.toTraditional(monthyear_2);
                                matter_1 = ChineseUtils.toTraditional(matter_1);
                                matter_2 = ChineseUtils.toTraditional(matter_2);
                                day_11 = ChineseUtils.toTraditional(day_11);
                                day_21 = ChineseUtils.toTraditional(day_21);
                            }

                            remoteViews.setViewVisibility(R.id.title_one, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_1,
                                    monthyear_1);
                            remoteViews.setTextViewText(R.id.matter_1, matter_1);
                            remoteViews.setTextViewText(R.id.day_1, day_11);

                            remoteViews.setViewVisibility(R.id.title_two, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_2,
                                    monthyear_2);
                            remoteViews.setTextViewText(R.id.matter_2, matter_2);
                            remoteViews.setTextViewText(R.id.day_2, day_21);

                            remoteViews.setViewVisibility(R.id.title_third, View.GONE);
                            remoteViews.setViewVisibility(R.id.title_four, View.GONE);
                        }

                        // Exactly three matters fill rows one to three; only row four is hidden.
                        if (num == 3) {
                            Matter matter1 = matters[0];
                            String date_1 = FourWidgetProvider.DATE(matter1, context);
                            int day_1 = DateUtil.getDaysBetween(matter1);
                            Matter matter2 = matters[1];
                            String date_2 = FourWidgetProvider.DATE(matter2, context);
                            int day_2 = DateUtil.getDaysBetween(matter2);
                            Matter matter3 = matters[2];
                            String date_3 = FourWidgetProvider.DATE(matter3, context);
                            int day_3 = DateUtil.getDaysBetween(matter3);

                            String monthyear_1 = date_1.substring(5,
                                    date_1.length());
                            String monthyear_2 = date_2.substring(5,
                                    date_2.length());
                            String monthyear_3 = date_3.substring(5,
                                    date_3.length());

                            String matter_1 = matter1.getMatter();
                            String matter_2 = matter2.getMatter();
                            String matter_3 = matter3.getMatter();

                            String day_11 = day_1 + "";
                            String day_21 = day_2 + "";
                            String day_31 = day_3 + "";

                            if (PreferenceUtil.getLanguage(context) == 1) {
                                monthyear_1 = ChineseUtils.toTraditional(monthyear_1);
                                monthyear_2 = ChineseUtils.toTraditional(monthyear_2);
                                monthyear_3 = ChineseUtils.toTraditional(monthyear_3);
                                matter_1 = ChineseUtils.toTraditional(matter_1);
                                matter_2 = ChineseUtils.toTraditional(matter_2);
                                matter_3 = ChineseUtils.toTraditional(matter_3);
                                day_11 = ChineseUtils.toTraditional(day_11);
                                day_21 = ChineseUtils.toTraditional(day_21);
                                day_31 = ChineseUtils.toTraditional(day_31);
                            }


                            remoteViews.setViewVisibility(R.id.title_one, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_1,
                                    monthyear_1);
                            remoteViews.setTextViewText(R.id.matter_1, matter_1);
                            remoteViews.setTextViewText(R.id.day_1, day_11);

                            remoteViews.setViewVisibility(R.id.title_two, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_2,
                                    monthyear_2);
                            remoteViews.setTextViewText(R.id.matter_2, matter_2);
                            remoteViews.setTextViewText(R.id.day_2, day_21);

                            remoteViews.setViewVisibility(R.id.title_third, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_3,
                                    monthyear_3);
                            remoteViews.setTextViewText(R.id.matter_3, matter_3);
                            remoteViews.setTextViewText(R.id.day_3, day_31);

                            remoteViews.setViewVisibility(R.id.title_four, View.GONE);

                        }

                        // Four or more matters fill all four rows with the four nearest; any
                        // matter after index 3 in the sorted array is not shown.
                        if (num >= 4) {
                            Matter matter1 = matters[0];
                            String date_1 = FourWidgetProvider.DATE(matter1, context);
                            int day_1 = DateUtil.getDaysBetween(matter1);

                            Matter matter2 = matters[1];
                            String date_2 = FourWidgetProvider.DATE(matter2, context);
                            int day_2 = DateUtil.getDaysBetween(matter2);

                            Matter matter3 = matters[2];
                            String date_3 = FourWidgetProvider.DATE(matter3, context);
                            int day_3 = DateUtil.getDaysBetween(matter3);

                            Matter matter4 = matters[3];
                            String date_4 = FourWidgetProvider.DATE(matter4, context);
                            int day_4 = DateUtil.getDaysBetween(matter4);

                            // Row one is made visible before its texts are set; the order does not
                            // matter because RemoteViews only records the actions until
                            // updateAppWidget applies them.
                            remoteViews.setViewVisibility(R.id.title_one, View.VISIBLE);

                            // Same five-character cut as in the other branches, applied to all
                            // four DATE texts.
                            String monthyear_1 = date_1.substring(5,
                                    date_1.length());
                            String monthyear_2 = date_2.substring(5,
                                    date_2.length());
                            String monthyear_3 = date_3.substring(5,
                                    date_3.length());
                            String monthyear_4 = date_4.substring(5,
                                    date_4.length());

                            String matter_1 = matter1.getMatter();
                            String matter_2 = matter2.getMatter();
                            String matter_3 = matter3.getMatter();
                            String matter_4 = matter4.getMatter();

                            String day_11 = day_1 + "";
                            String day_21 = day_2 + "";
                            String day_31 = day_3 + "";
                            String day_41 = day_4 + "";

                            // One preference read decides conversion for all twelve texts of the
                            // four rows.
                            if (PreferenceUtil.getLanguage(context) == 1) {
                                monthyear_1 = ChineseUtils.toTraditional(monthyear_1);
                                monthyear_2 = ChineseUtils.toTraditional(monthyear_2);
                                monthyear_3 = ChineseUtils.toTraditional(monthyear_3);
                                monthyear_4 = ChineseUtils.toTraditional(monthyear_4);
                                matter_1 = ChineseUtils.toTraditional(matter_1);
                                matter_2 = ChineseUtils.toTraditional(matter_2);
                                matter_3 = ChineseUtils.toTraditional(matter_3);
                                matter_4 = ChineseUtils.toTraditional(matter_4);
                                day_11 = ChineseUtils.toTraditional(day_11);
                                day_21 = ChineseUtils.toTraditional(day_21);
                                day_31 = ChineseUtils.toTraditional(day_31);
                                day_41 = ChineseUtils.toTraditional(day_41);
                            }

                            remoteViews.setTextViewText(R.id.monthyear_1,
                                    monthyear_1);
                            remoteViews.setTextViewText(R.id.matter_1, matter_1);
                            remoteViews.setTextViewText(R.id.day_1, day_11);

                            remoteViews.setViewVisibility(R.id.title_two, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_2,
                                    monthyear_2);
                            remoteViews.setTextViewText(R.id.matter_2, matter_2);
                            remoteViews.setTextViewText(R.id.day_2, day_21);

                            remoteViews.setViewVisibility(R.id.title_third, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_3,
                                    monthyear_3);
                            remoteViews.setTextViewText(R.id.matter_3, matter_3);
                            remoteViews.setTextViewText(R.id.day_3, day_31);

                            remoteViews.setViewVisibility(R.id.title_four, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.monthyear_4,
                                    monthyear_4);
                            remoteViews.setTextViewText(R.id.matter_4, matter_4);
                            remoteViews.setTextViewText(R.id.day_4, day_41);

                        }

                    }

                    // The update is sent only after the count-specific block has filled the rows.
                    // updateAppWidget with a ComponentName applies these views to every instance
                    // of ThirdWidgetProvider.
                    ComponentName componentName = new ComponentName(
                            context, ThirdWidgetProvider.class);
                    AppWidgetManager appWidgetManager = AppWidgetManager
                            .getInstance(context);
                    appWidgetManager
                            .updateAppWidget(componentName, remoteViews);
                } else {
                    // Matters exist but all have negative counts: the no_data view is shown and
                    // all four rows are hidden.
                    remoteViews.setViewVisibility(R.id.no_data, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.title_one, View.GONE);
                    remoteViews.setViewVisibility(R.id.title_two, View.GONE);
                    remoteViews.setViewVisibility(R.id.title_third, View.GONE);
                    remoteViews.setViewVisibility(R.id.title_four, View.GONE);

                    ComponentName componentName = new ComponentName(
                            context, ThirdWidgetProvider.class);
                    AppWidgetManager appWidgetManager = AppWidgetManager
                            .getInstance(context);
                    appWidgetManager
                            .updateAppWidget(componentName, remoteViews);
                }

            } else {
                // The query returned an empty list: same layout as when no matter has a count of
                // zero or more.
                remoteViews.setViewVisibility(R.id.no_data, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.title_one, View.GONE);
                remoteViews.setViewVisibility(R.id.title_two, View.GONE);
                remoteViews.setViewVisibility(R.id.title_third, View.GONE);
                remoteViews.setViewVisibility(R.id.title_four, View.GONE);

                ComponentName componentName = new ComponentName(
                        context, ThirdWidgetProvider.class);
                AppWidgetManager appWidgetManager = AppWidgetManager
                        .getInstance(context);
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            }

        } else {
            // The query returned null: the header texts set above are still sent, with the no_data
            // view in place of the matter rows.
            remoteViews.setViewVisibility(R.id.no_data, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.title_one, View.GONE);
            remoteViews.setViewVisibility(R.id.title_two, View.GONE);
            remoteViews.setViewVisibility(R.id.title_third, View.GONE);
            remoteViews.setViewVisibility(R.id.title_four, View.GONE);

            ComponentName componentName = new ComponentName(
                    context, ThirdWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        }
    }

}
