/*
 * Shows the current year's 24 solar terms in a grid and opens the detail screen for a tapped term.
 * Rows come from the hl_jieqi table for the current year. setValue writes each term's name and
 * month.day into its cell, and checkToday fills a header with the days to the next term, or says
 * today is one. A tap reads the term name from the cell, loads its detail and time through the two
 * DB helpers, caches the result in type/mSolarTermsDetail, and disables the cell until onResume. A
 * receiver registered in onResume repeats the query and both refreshes when the date, time or time
 * zone changes, and on each minute tick.
 */
package com.miridor.laohuangli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.SolarTermsDetailDB;
import com.miridor.laohuangli.db.SolarTermsTimeDB;
import com.miridor.laohuangli.model.SolarTermsDetail;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 节气
public class SolarTermsActivity extends BaseActivity {
    private TitleView title; // 顶部bar

    /**
     * One cell per term; setValue routes each row to its cell by comparing the row's type with the
     * matching string resource.
     */
    private TextView spring_begins, vernal_equinox, the_rains, pure_brightness, insects_awaken, grain_rain,
            summer_begins, summer_solstice, grain_buds, grain_in_ear, great_heat, autumn_begins, autumn_equinox,
            stopping_the_heat, cold_dews, white_dews, hoar_frost_falls, winter_begins, winter_solstice, light_snow,
            slight_heat, slight_colde, heavy_snow, great_cold;

    /**
     * Detail for the term held in type; it is reused only while the same cell is tapped again.
     */
    private SolarTermsDetail mSolarTermsDetail;

    /**
     * Name of the last tapped term, read from the cell text, so it is in traditional script when
     * the language preference is 1.
     */
    private String type;

    /**
     * Last tapped cell; it is disabled after the detail screen starts and re-enabled in onResume,
     * so it cannot open a second detail screen in the meantime.
     */
    private View vClick;

    public static final String JQTAG = "fy://1013";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_solar_terms2);
        super.onCreate(savedInstanceState);

        init();
        SliderUtils.attachActivity(this, null);

        // The grid and the header each get their own result from the same current-year query.
        ArrayList<Item> schedules = searchSolarTerms();
        setValue(schedules);

        checkToday(searchSolarTerms());
    }

    private void init() {
        initViews();
    }

    protected void initViews() {
        title = (TitleView) findViewById(R.id.titleview);
        title.setTitle("24节气");
        spring_begins = (TextView) findViewById(R.id.spring_begins);
        vernal_equinox = (TextView) findViewById(R.id.vernal_equinox);
        the_rains = (TextView) findViewById(R.id.the_rains);
        pure_brightness = (TextView) findViewById(R.id.pure_brightness);
        insects_awaken = (TextView) findViewById(R.id.insects_awaken);
        grain_rain = (TextView) findViewById(R.id.grain_rain);
        summer_begins = (TextView) findViewById(R.id.summer_begins);
        summer_solstice = (TextView) findViewById(R.id.summer_solstice);
        grain_buds = (TextView) findViewById(R.id.grain_buds);
        grain_in_ear = (TextView) findViewById(R.id.grain_in_ear);
        great_heat = (TextView) findViewById(R.id.great_heat);
        autumn_begins = (TextView) findViewById(R.id.autumn_begins);
        autumn_equinox = (TextView) findViewById(R.id.autumn_equinox);
        stopping_the_heat = (TextView) findViewById(R.id.stopping_the_heat);
        cold_dews = (TextView) findViewById(R.id.cold_dews);
        white_dews = (TextView) findViewById(R.id.white_dews);
        hoar_frost_falls = (TextView) findViewById(R.id.hoar_frost_falls);
        winter_begins = (TextView) findViewById(R.id.winter_begins);
        winter_solstice = (TextView) findViewById(R.id.winter_solstice);
        light_snow = (TextView) findViewById(R.id.light_snow);
        slight_heat = (TextView) findViewById(R.id.slight_heat);
        slight_colde = (TextView) findViewById(R.id.slight_colde);
        heavy_snow = (TextView) findViewById(R.id.heavy_snow);
        great_cold = (TextView) findViewById(R.id.great_cold);

        spring_begins.setOnClickListener(mClickListener);
        vernal_equinox.setOnClickListener(mClickListener);
        the_rains.setOnClickListener(mClickListener);
        pure_brightness.setOnClickListener(mClickListener);
        insects_awaken.setOnClickListener(mClickListener);
        grain_rain.setOnClickListener(mClickListener);
        summer_begins.setOnClickListener(mClickListener);
        summer_solstice.setOnClickListener(mClickListener);
        grain_buds.setOnClickListener(mClickListener);
        grain_in_ear.setOnClickListener(mClickListener);
        great_heat.setOnClickListener(mClickListener);
        autumn_begins.setOnClickListener(mClickListener);
        autumn_equinox.setOnClickListener(mClickListener);
        stopping_the_heat.setOnClickListener(mClickListener);
        cold_dews.setOnClickListener(mClickListener);
        white_dews.setOnClickListener(mClickListener);
        hoar_frost_falls.setOnClickListener(mClickListener);
        winter_begins.setOnClickListener(mClickListener);
        winter_solstice.setOnClickListener(mClickListener);
        light_snow.setOnClickListener(mClickListener);
        slight_heat.setOnClickListener(mClickListener);
        slight_colde.setOnClickListener(mClickListener);
        heavy_snow.setOnClickListener(mClickListener);
        great_cold.setOnClickListener(mClickListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDetail(v);
        }
    };
    int last = -1;

    /**
     * Does nothing unless there are at least 24 rows, so with a short or empty result (null) every
     * cell keeps its layout text.
     */
    private void setValue(ArrayList<Item> schedules) {

        if (schedules == null) {
            return;
        }
        if (schedules.size() < 24) {
            return;
        }
        for (Item item : schedules) {// 二十四节气

            if (item == null) {
                continue;
            }

            String type = item.getType();
            if (type != null && !type.equals("")) {

                String label = type;
                // Only the displayed label is converted; matching below still uses the type as
                // stored in the database.
                if (PreferenceUtil.getLanguage(this) == 1) {
                    // 繁体
                    label = ChineseUtils.toTraditional(type);
                }

                // The cell text is the name, a newline, and month.day without leading zeros;
                // showDetail later splits on that newline to recover the name.
                SpannableString spannable = new SpannableString(label + "\n" + item.getMonth() + "." + item.getDay());
                // Characters 0 to 2 are the two-character term name, which is drawn at 15dip in
                // the content colour; everything after it, including the date, uses the
                // second-title colour.
                spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zodiac_content_msg)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.zodiac_content_second_title)), 2,
                        spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A type that matches none of the 24 resources is ignored, and its cell keeps its
                // previous text.
                if (type.equals(getString(R.string.spring_begins))) { // 立春
                    spring_begins.setText(spannable);
                } else if (type.equals(getString(R.string.the_rains))) {// 雨水
                    the_rains.setText(spannable);
                } else if (type.equals(getString(R.string.insects_awaken))) { // 惊蛰
                    insects_awaken.setText(spannable);
                } else if (type.equals(getString(R.string.vernal_equinox))) {// 春分
                    vernal_equinox.setText(spannable);
                } else if (type.equals(getString(R.string.pure_brightness))) { // 清明
                    pure_brightness.setText(spannable);
                } else if (type.equals(getString(R.string.grain_rain))) {// 谷雨
                    grain_rain.setText(spannable);
                } else if (type.equals(getString(R.string.summer_begins))) { // 立夏
                    summer_begins.setText(spannable);
                } else if (type.equals(getString(R.string.grain_buds))) {// 小满
                    grain_buds.setText(spannable);
                } else if (type.equals(getString(R.string.grain_in_ear))) { // 芒种
                    grain_in_ear.setText(spannable);
                } else if (type.equals(getString(R.string.summer_solstice))) {// 夏至
                    summer_solstice.setText(spannable);
                } else if (type.equals(getString(R.string.slight_heat))) { // 小暑
                    slight_heat.setText(spannable);
                } else if (type.equals(getString(R.string.great_heat))) {// 大暑
                    great_heat.setText(spannable);
                } else if (type.equals(getString(R.string.autumn_begins))) { // 立秋
                    autumn_begins.setText(spannable);
                } else if (type.equals(getString(R.string.stopping_the_heat))) {// 处暑
                    stopping_the_heat.setText(spannable);
                } else if (type.equals(getString(R.string.white_dews))) {// 白露
                    white_dews.setText(spannable);
                } else if (type.equals(getString(R.string.autumn_equinox))) { // 秋分
                    autumn_equinox.setText(spannable);
                } else if (type.equals(getString(R.string.cold_dews))) {// 寒露
                    cold_dews.setText(spannable);
                } else if (type.equals(getString(R.string.hoar_frost_falls))) { // 霜降
                    hoar_frost_falls.setText(spannable);
                } else if (type.equals(getString(R.string.winter_begins))) {// 立冬
                    winter_begins.setText(spannable);
                } else if (type.equals(getString(R.string.light_snow))) { // 小雪
                    light_snow.setText(spannable);
                } else if (type.equals(getString(R.string.heavy_snow))) {// 大雪
                    heavy_snow.setText(spannable);
                } else if (type.equals(getString(R.string.winter_solstice))) { // 冬至
                    winter_solstice.setText(spannable);
                } else if (type.equals(getString(R.string.slight_colde))) {// 小寒
                    slight_colde.setText(spannable);
                } else if (type.equals(getString(R.string.great_cold))) { // 大寒
                    great_cold.setText(spannable);
                }
            }
        }
    }

    /**
     * Reads the term name from the first line of the tapped cell, reloads the detail only when the
     * name differs from the cached one, and then either shows a toast or opens
     * SolarTermsDetailActivity.
     */
    private void showDetail(View v) {
        vClick = v;
        String typeTemp = ((TextView) v).getText().toString().trim();
        typeTemp = typeTemp.split("\n")[0].trim();

        if (type == null || !type.equals(typeTemp)) {
            this.type = typeTemp;
            mSolarTermsDetail = null;
        }

        if (mSolarTermsDetail == null) {
            // The database stores simplified names, so a traditional label is converted back
            // before the lookup.
            mSolarTermsDetail = getDetail(ChineseUtils.toSimplified(this.type));
        }

        if (mSolarTermsDetail == null) {
            Utils.Toast(this, getResources().getString(R.string.ret_none));
        } else {
            Intent i = new Intent(SolarTermsActivity.this, SolarTermsDetailActivity.class);
            // The key must match the one SolarTermsDetailActivity reads, and putExtra only accepts
            // the object because SolarTermsDetail is Serializable or Parcelable.
            i.putExtra("solarterms_detail", mSolarTermsDetail);
            startActivity(i);
            vClick.setEnabled(false);
        }
    }

    /**
     * Merges two tables: the detail row looked up by simplified name, and then that term's time
     * from the time table, under the same name.
     */
    private SolarTermsDetail getDetail(String type) {
        SolarTermsDetail entitySolarTermsDetail = SolarTermsDetailDB.query(LaoHuangLiDbHelper
                .getDbHelper(SolarTermsActivity.this), type);

        // If there is no detail row, the time lookup is skipped and null goes back to showDetail,
        // which shows the ret_none toast.
        if (entitySolarTermsDetail == null) {
            return entitySolarTermsDetail;
        }

        entitySolarTermsDetail.setTime(SolarTermsTimeDB.query(LaoHuangLiDbHelper.getDbHelper(SolarTermsActivity.this),
                type));

        return entitySolarTermsDetail;
    }

    /**
     * Pairs a term row with its distance in days from today; checkToday keys these by that
     * distance.
     */
    class Interval {
        public Item getItem() {
            return item;
        }

        public int getIntervalDays() {
            return intervalDays;
        }

        public Interval(Item item, int intervalDays) {
            this.item = item;
            this.intervalDays = intervalDays;
        }

        Item item;

        int intervalDays;

    }

    /**
     * Computes how many days ahead each term lies, picks the nearest one that falls today or
     * later, and fills the three header views.
     */
    private void checkToday(ArrayList<Item> schedules) {
        TextView Title = (TextView) findViewById(R.id.solarterms_title);
        TextView days = (TextView) findViewById(R.id.solarterms_days);
        TextView type = (TextView) findViewById(R.id.solarterms_type);

        if (schedules == null) {
            return;
        }

        Calendar today = Calendar.getInstance();
        Calendar goal = Calendar.getInstance();
        int dayOfYearToday = today.get(Calendar.DAY_OF_YEAR);
        Item item;
        String yearString;
        String monthString;
        String dayString;
        int dayOfYear;
        int intervalDays;

        HashMap<Integer, Interval> itemHashMap = new HashMap<Integer, Interval>();

        for (int i = 0; i < schedules.size(); i++) {
            item = schedules.get(i);
            // Fixed offsets expect a time of the form yyyy-MM-dd HH:mm:ss: year at 0–4, month at
            // 5–7, day at 8–10.
            yearString = item.getTime().substring(0, 4);
            monthString = item.getTime().substring(5, 7);
            if (monthString.substring(0).equals("0")) {
                monthString = monthString.substring(1);
            }
            dayString = item.getTime().substring(8, 10);
            if (dayString.substring(0).equals("0")) {
                dayString = dayString.substring(1);
            }
            goal.set(Calendar.YEAR, Integer.parseInt(yearString));
            goal.set(Calendar.MONTH, Integer.parseInt(monthString) - 1);
            goal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayString));
            // Distance is measured by day of year only, which holds because the query returns the
            // current year's rows only.
            dayOfYear = goal.get(Calendar.DAY_OF_YEAR);

            // 获取时间间隔
            if (dayOfYear >= dayOfYearToday) {
                intervalDays = dayOfYear - dayOfYearToday;
                itemHashMap.put(intervalDays, new Interval(item, intervalDays));
            }
        }

        Iterator<Map.Entry<Integer, Interval>> iterator = itemHashMap.entrySet().iterator();

        // When every term this year has passed, the header keeps whatever it showed before.
        if (itemHashMap.size() == 0) {
            return;
        }

        int[] a = new int[itemHashMap.size()];
        int i = 0;
        while (iterator.hasNext()) {
            a[i] = iterator.next().getKey();
            i++;
        }
        // Scans the keys for the smallest distance, which is the nearest upcoming term.
        int min = a[0];
        for (i = 1; i < a.length; i++) {
            if (a[i] < min) {
                int temp = min;
                min = a[i];
                a[i] = temp;
            }
        }

        // Positive distance: the header reads "[还有" then "N天]" then the term name in #333333. The
        // name is shown as stored, without the traditional conversion setValue applies.
        if (min > 0) {
            Title.setText("[还有");
            days.setText(min + "天]");
            type.setText(Html.fromHtml(" <font color='#333333'> " + (itemHashMap.get(min).getItem().getType())
                    + "</font>"));
        } else if (min == 0) { // today
            Title.setText("今天是--");
            days.setText(itemHashMap.get(min).getItem().getType());
            type.setText(Html.fromHtml(" <font color='#333333'> " + (itemHashMap.get(min).getItem().getType())
                    + "</font>"));
        }
    }

    /**
     * Re-enables the cell disabled in showDetail, and registers the time receiver if it is not
     * registered yet.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (vClick != null) {
            vClick.setEnabled(true);
        }
        initReceiver();
    }

    /**
     * 搜索数据库
     * 
     * @return
     */
    private ArrayList<Item> searchSolarTerms() {
        // Bounds cover the whole current year; the comparison is on text, which works because
        // yyyy-MM-dd HH:mm:ss strings sort in time order. order by time makes the list
        // chronological.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String sql = "select * from hl_jieqi where time between '" + year + "-01-01 00:00:00' and '" + year
                + "-12-31 23:59:59' order by time";

        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(this).getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);

        ArrayList<Item> jieqilist = null;
        // Returns null when the query yields no rows, and both setValue and checkToday return
        // early on null.
        if (cursor != null && cursor.getCount() > 0) {
            jieqilist = new ArrayList<Item>();
            String[] sourceTime = null;
            int jmonth = 0;
            int jday = 0;
            while (cursor.moveToNext()) {

                // 24节气
                String type = cursor.getString(cursor.getColumnIndex("type"));
                // Splitting on '-' gives year, month, and "dd HH:mm:ss"; a row with fewer than
                // three parts is skipped.
                sourceTime = cursor.getString(cursor.getColumnIndex("time")).split("[-]");
                if (sourceTime.length < 3) {
                    continue;
                }
                jmonth = Integer.parseInt(sourceTime[1]);
                if (jmonth < 10) {
                    jmonth = Integer.parseInt((jmonth + "").substring(0, 1));
                }

                // The day is taken from the first two characters of the third part, before the
                // time of day.
                jday = Integer.parseInt(sourceTime[2].substring(0, 2));
                if (jday < 10) {
                    jday = Integer.parseInt((jday + "").substring(0, 1));
                }
                // The raw time string is kept as well, for checkToday's own parsing.
                jieqilist.add(new Item(type, jmonth, jday, cursor.getString(cursor.getColumnIndex("time"))));

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return jieqilist;
    }

    /**
     * Holds one term row: its name as stored, the parsed month and day used for the cell label,
     * and the raw time string.
     */
    class Item {

        String type;
        int month;
        int day;

        String time;

        public Item(String type, int month, int day, String time) {
            this.type = type;
            this.month = month;
            this.day = day;
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    /**
     * 广播接收者
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK)) {
                ArrayList<Item> schedules = searchSolarTerms();
                setValue(schedules);
                checkToday(searchSolarTerms());
            }
        }

    }

    private MyReceiver myReceiver;

    /**
     * 注册广播接收者
     */
    private void initReceiver() {
        // The null check registers the receiver at most once per activity instance, although
        // onResume calls this on every resume.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(myReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(myReceiver);
    }

}
