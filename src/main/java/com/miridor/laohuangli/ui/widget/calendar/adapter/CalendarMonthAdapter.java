/*
 * Supplies one GridView page per month to a ViewPager, with the page count taken from
 * calendarView.totalMonth. Each page gets a CalendarMonthContentAdapter built from
 * calendarView.getDayOfMonth(position) and shares the single item-click listener passed in. When
 * the pager re-queries positions, each page's content adapter is invalidated so its cells rebind
 * in place.
 */
package com.miridor.laohuangli.ui.widget.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.miridor.laohuangli.ui.widget.calendar.CalendarView;

/**
 * 日历月adapter
 */

public class CalendarMonthAdapter extends PagerAdapter {

    private Context context = null;
    private CalendarView calendarView = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    public CalendarMonthAdapter(Context context, CalendarView calendarView, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.calendarView = calendarView;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return calendarView.totalMonth;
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
        gridView.setAdapter(new CalendarMonthContentAdapter(context, calendarView, calendarView.getDayOfMonth(position), position));
        gridView.setOnItemClickListener(onItemClickListener);
        container.addView(gridView);
        // Stores calendarView.row as it stands at this point, after the month's days were fetched
        // above, in the shared itemTotalRow map under this page's position.
        calendarView.itemTotalRow.put(position, calendarView.row);
        return gridView;
    }

    @Override
    public int getItemPosition(Object object) {
        // The object must be a GridView made by instantiateItem; its content is invalidated to
        // force a rebind, and the default result keeps the page where it is instead of recreating
        // it.
        CalendarMonthContentAdapter adapter = (CalendarMonthContentAdapter) ((GridView) object).getAdapter();
        adapter.notifyDataSetInvalidated();
        return super.getItemPosition(object);
    }
}
