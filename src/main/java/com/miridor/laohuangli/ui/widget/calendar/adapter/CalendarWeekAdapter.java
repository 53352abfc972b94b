/*
 * Supplies one GridView page per week to a week-mode ViewPager, numbering weeks from the start of
 * 1901. The constructor adds up the weeks of 199 years, plus a 3-week margin, to get the page
 * count, and in the same pass turns today's week into a page index kept in curWeekOfYear.
 * getDayWeeks builds each page's seven CurrentDate cells, asking calendarView.dataSource for the
 * label, workday and holiday flags and EventList for the event mark, then hands them to a
 * CalendarWeekContentAdapter. getStartToCurrentWeeks maps any date onto the same 1901-based scale.
 */
package com.miridor.laohuangli.ui.widget.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.miridor.laohuangli.model.EventList;
import com.miridor.laohuangli.ui.widget.calendar.CalendarView;
import com.miridor.laohuangli.ui.widget.calendar.CurrentDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历周adapter
 */

public class CalendarWeekAdapter extends PagerAdapter {

    private CalendarView calendarView = null;
    private int weekTotal = 0;
    private int curWeekOfYear = 0;
    private Context context = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    public CalendarWeekAdapter(Context context, CalendarView calendarView, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.calendarView = calendarView;
        this.onItemClickListener = onItemClickListener;
        // Must run before getCount is first used, since it fills weekTotal and curWeekOfYear.
        getNumberOfWeeks();
    }

    @Override
    public int getCount() {
        return weekTotal;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(calendarView.column);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new CalendarWeekContentAdapter(context, calendarView, getDayWeeks(position)));
        gridView.setOnItemClickListener(onItemClickListener);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public int getItemPosition(Object object) {
        // With a page present, its content adapter is invalidated so cells rebind, and the default
        // result keeps the page in place.
        if (object != null) {
            CalendarWeekContentAdapter adapter = (CalendarWeekContentAdapter) ((GridView) object).getAdapter();
            adapter.notifyDataSetInvalidated();
        }
        return super.getItemPosition(object);
    }

    /**
     * Today's week index on the 1901-based page scale, set by the constructor.
     */
    public int getCurWeekOfYear() {
        return curWeekOfYear;
    }

    /**
     * 获取从1901年到指定日期的周数
     * @param caldroid
     * @return
     */
    public int getStartToCurrentWeeks(Calendar caldroid) {
        int week = caldroid.get(Calendar.WEEK_OF_YEAR);
        // A late-December date that Calendar already counts as week 1 of the next year is moved to
        // the end of its own year, e.g. week 1 in a 52-week year becomes 53.
        if (caldroid.get(Calendar.MONTH) == Calendar.DECEMBER && week == 1) {
            week = week + caldroid.getActualMaximum(Calendar.WEEK_OF_YEAR);
        }
        // Only the year and the weekday (1, Calendar.SUNDAY) are set; the other fields keep the
        // current time's values.
        Calendar calendar = Calendar.getInstance();
        // 从1901年开始计算
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        // 当前年与1901之差
        int yearSpace = caldroid.get(Calendar.YEAR) - 1901;
        // Adds the week count of every whole year from 1901 up to the year before the target, e.g.
        // a 2024 date adds the counts of 123 years, 1901 through 2023.
        for (int i = 0; i < yearSpace; i++) {
            week += calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
            calendar.add(Calendar.YEAR, 1);
        }
        return week;
    }

    /**
     * 获取从1901年起的总周数及当前周所在位置
     */
    private void getNumberOfWeeks() {
        Calendar current = Calendar.getInstance();
        // Same late-December week-1 adjustment as getStartToCurrentWeeks.
        curWeekOfYear = current.get(Calendar.WEEK_OF_YEAR);
        if (current.get(Calendar.MONTH) == Calendar.DECEMBER && curWeekOfYear == 1) {
            curWeekOfYear += current.getActualMaximum(Calendar.WEEK_OF_YEAR);
        }
        // 从1901年开始计算
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.DAY_OF_WEEK, 1);

        // Walks 199 years from 1901; when it reaches the year before today's, the running total is
        // added to curWeekOfYear, e.g. in 2024 it gains the weeks of 1901 through 2023. If today's
        // year is 1901 or past the range, no offset is added.
        for (int i = 0; i < 199; i++) {
            int year = calendar.get(Calendar.YEAR);
            int week = calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
            weekTotal += week;
            // 当前年之前的周数总和
            if (current.get(Calendar.YEAR) - 1 == year) {
                curWeekOfYear += weekTotal;
            }
            calendar.add(Calendar.YEAR, 1);
        }
        // 总周数往后延3周
        weekTotal += 3;
    }

    /**
     * 获取某一周内的所有日期
     * @param week 从1901年起的周数
     * @return
     */
    private ArrayList<CurrentDate> getDayWeeks(int week) {
        // The page position is used directly as WEEK_OF_YEAR on a 1901 calendar; the default
        // lenient Calendar carries positions past 1901's week count into later years.
        ArrayList<CurrentDate> weeks = new ArrayList<CurrentDate>();
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // 从1901年开始计算
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        // Snapshot of the week's first day; its month alone sets isDayOfMonth for all seven days,
        // so days past a month boundary inside the week are marked as outside.
        Calendar weekOfMonthSingle = (Calendar) calendar.clone();
        EventList eventList = EventList.getInstance();
        // yyyy-MM-dd strings are used both to compare with today and as the key for isWorkDay and
        // isHoliDay.
        SimpleDateFormat formatterCur = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String tempFormatter = formatterCur.format(calendar.getTime());

            CurrentDate calendarData = new CurrentDate(calendar);

            // 是否属于本月
            calendarData.setDayOfMonth(weekOfMonthSingle.get(Calendar.MONTH) == calendar.get(Calendar.MONTH));
            // 是否为当前日期
            String currentFormatter = formatterCur.format(current.getTime());
            calendarData.setCurrentDay(currentFormatter.equals(tempFormatter));
            // 调用接口获取农历
            String lunarDate = calendarView.dataSource.getLunarDate(year, month, day);
            calendarData.setLunar(lunarDate);
            // 是否为工作日
            calendarData.setWorkDay(calendarView.dataSource.isWorkDay(tempFormatter));
            // 是否为节假日
            calendarData.setHoliDay(calendarView.dataSource.isHoliDay(tempFormatter));
            // 是否标记日期，有则显示标记
            boolean isEvent = eventList.isDateOfEvent(calendar);
            calendarData.setEvent(isEvent);
            weeks.add(calendarData);
            // Adding to DAY_OF_MONTH rolls over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }
}
