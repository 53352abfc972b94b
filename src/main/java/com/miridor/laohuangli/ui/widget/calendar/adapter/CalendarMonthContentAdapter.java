/*
 * Binds the day cells of one month page; each CurrentDate becomes a cell with a day number, a
 * lunar or festival label, a rest or work badge and an event dot. Cell height is the grid height
 * divided by the row count worked out in the constructor. Styling reads shared CalendarView state:
 * selectDate picks the highlighted day, and binding that cell writes its row into
 * calendarView.selectItemRow under this page's position. The today style is applied last, so it
 * overrides selection and out-of-month colors.
 */
package com.miridor.laohuangli.ui.widget.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.calendar.CalendarView;
import com.miridor.laohuangli.ui.widget.calendar.CurrentDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历月内容adapter
 */

public class CalendarMonthContentAdapter extends BaseAdapter {

    private Context context = null;
    private CalendarView calendarView = null;
    private ArrayList<CurrentDate> monthList = null;
    private int row = 0;
    private int pagerItemPosition = 0;

    public CalendarMonthContentAdapter(Context context, CalendarView calendarView, ArrayList<CurrentDate> monthList, int pagerItemPosition) {
        this.context = context;
        this.calendarView = calendarView;
        this.monthList = monthList;
        this.pagerItemPosition = pagerItemPosition;
        // The list must hold at least one full row, since getView divides by this value; e.g. 42
        // days in 7 columns gives 6 rows.
        this.row = monthList.size() / calendarView.column;
    }


    @Override
    public int getCount() {
        return monthList.size();
    }

    @Override
    public Object getItem(int position) {
        return monthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_calendar_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each cell takes an equal share of the grid height, e.g. a 600 px grid with 6 rows gives
        // 100 px cells.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() / row));
        CurrentDate month = monthList.get(position);

        // The weekday decides the weekend color: Calendar.SUNDAY and Calendar.SATURDAY get the
        // accent color in the selected and normal branches.
        int weeks = month.getCalendar().get(Calendar.DAY_OF_WEEK);
        String dayColor = "#444444";
        String lunarColor = "#444444";
        int markImg = R.drawable.calendar_img_dot_default;
        int bg = R.drawable.calendar_bg_item_default;

        // 显示选中日期，仅限当前月内
        if (calendarView.selectDate == month.getDay() && month.isDayOfMonth()) {
            bg = R.drawable.calendar_bg_item_click;
            // 记录点击的位置
            calendarView.selectItemRow.put(pagerItemPosition, position / calendarView.column);
            if (weeks == Calendar.SUNDAY || weeks == Calendar.SATURDAY) {
                dayColor = "#edb04f";
            }
        } else if (!month.isDayOfMonth()) {
            dayColor = "#adadad";
            lunarColor = "#adadad";
        } else {
            if (weeks == Calendar.SUNDAY || weeks == Calendar.SATURDAY) {
                dayColor = "#edb04f";
            }
        }
        // 今天日期
        if (month.isCurrentDay()) {
            // Runs after the selection branch, so today's background and white texts replace
            // whatever was chosen above, and its event dot switches to the selected variant.
            bg = R.drawable.calendar_bg_item_selected;
            dayColor = "#ffffff";
            lunarColor = "#ffffff";
            markImg = R.drawable.calendar_img_dot_select;
        }

        // 是否为工作日或休息日
        if (month.isHoliDay()) {
            // Holiday is tested first, so a day flagged as both shows the rest badge.
            holder.furloughImg.setBackgroundResource(R.mipmap.calendar_rest);
        } else if (month.isWorkDay()) {
            holder.furloughImg.setBackgroundResource(R.mipmap.calendar_work);
        } else {
            // 排除历史中被标记为休息日或工作日的情况，其余情况设置背景为空
            holder.furloughImg.setBackgroundResource(0);
        }

        // The bound date stays on the holder, reachable through the view's tag.
        holder.dateData = month;
        holder.day.setText(String.valueOf(month.getDay()));
        holder.day.setTextColor(Color.parseColor(dayColor));
        holder.lunar.setText(month.getLunar());
        holder.lunar.setTextColor(Color.parseColor(lunarColor));
        // 是否需要显示标记日期
        holder.dotImg.setImageResource(month.isEvent() ? markImg : R.drawable.calendar_img_dot_lose);
        convertView.setBackgroundResource(bg);
        return convertView;
    }

    /**
     * Holds the cell's child views, looked up once when the layout is inflated so recycled cells
     * skip the lookups.
     */
    public static class ViewHolder {
        public TextView day = null;
        public TextView lunar = null;
        public ImageView furloughImg = null;
        public ImageView dotImg = null;
        public CurrentDate dateData = null;
        public ViewHolder(View view) {
            day = view.findViewById(R.id.calendar_day);
            lunar = view.findViewById(R.id.calendar_lunar);
            furloughImg = view.findViewById(R.id.calendar_furlough);
            dotImg = view.findViewById(R.id.calendar_dot);
        }
    }
}
