/*
 * Binds the seven day cells of one week page, each with a day number, a lunar or festival label, a
 * rest or work badge and an event dot. Unlike the month grid it highlights by weekday: the cell
 * whose DAY_OF_WEEK equals calendarView.selectDayOfWeek gets the click background. Today's style
 * is applied after the selection step and overrides it.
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
 * 日历周中内容的adapter
 */

public class CalendarWeekContentAdapter extends BaseAdapter {

    private Context context = null;
    private CalendarView calendarView = null;
    private ArrayList<CurrentDate> monthList = null;

    public CalendarWeekContentAdapter(Context context, CalendarView calendarView, ArrayList<CurrentDate> monthList) {
        this.context = context;
        this.calendarView = calendarView;
        this.monthList = monthList;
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
        // A week page has one row, so each cell takes the full grid height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
        CurrentDate week = monthList.get(position);

        int weeks = week.getCalendar().get(Calendar.DAY_OF_WEEK);
        String dayColor = "#444444";
        String lunarColor = "#444444";
        int markImg = R.drawable.calendar_img_dot_default;
        int bg = R.drawable.calendar_bg_item_default;

        // Selection compares weekdays only; isDayOfMonth, set by CalendarWeekAdapter, is not read
        // here, so days of a neighbouring month look like any other day.
        if (calendarView.selectDayOfWeek == week.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            bg = R.drawable.calendar_bg_item_click;
            if (weeks == Calendar.SUNDAY || weeks == Calendar.SATURDAY) {
                dayColor = "#edb04f";
            }
        } else {
            if (weeks == Calendar.SUNDAY || weeks == Calendar.SATURDAY) {
                // Unselected weekend cells get background resource 0, clearing any drawable, while
                // unselected weekdays keep the default item background.
                bg = 0;
                dayColor = "#edb04f";
            }
        }

        // 当前日期
        if (week.isCurrentDay()) {
            // Runs after selection, so today's background, white texts and selected dot replace
            // the choices made above.
            bg = R.drawable.calendar_bg_item_selected;
            dayColor = "#ffffff";
            lunarColor = "#ffffff";
            markImg = R.drawable.calendar_img_dot_select;
        }

        // 是否为工作日或休息日
        if (week.isHoliDay()) {
            // Holiday is tested first, so a day flagged as both shows the rest badge; otherwise
            // the badge is cleared, which matters for recycled cells.
            holder.furloughImg.setBackgroundResource(R.mipmap.calendar_rest);
        } else if (week.isWorkDay()) {
            holder.furloughImg.setBackgroundResource(R.mipmap.calendar_work);
        } else {
            // 排除历史中被标记为休息日或工作日的情况，其余情况设置背景为空
            holder.furloughImg.setBackgroundResource(0);
        }

        // The bound date stays on the holder, reachable through the view's tag.
        holder.dateData = week;
        holder.day.setText(String.valueOf(week.getDay()));
        holder.day.setTextColor(Color.parseColor(dayColor));
        holder.lunar.setText(week.getLunar());
        holder.lunar.setTextColor(Color.parseColor(lunarColor));
        // 是否需要显示标记日期
        holder.dotImg.setImageResource(week.isEvent() ? markImg : R.drawable.calendar_img_dot_lose);

        convertView.setBackgroundResource(bg);
        return convertView;

    }

    /**
     * Holds the cell's child views, looked up once at inflation; only dateData is public, unlike
     * the month holder.
     */
    public static class ViewHolder {
        private TextView day = null;
        private TextView lunar = null;
        private ImageView furloughImg = null;
        private ImageView dotImg = null;
        public CurrentDate dateData = null;
        public ViewHolder(View view) {
            day = view.findViewById(R.id.calendar_day);
            lunar = view.findViewById(R.id.calendar_lunar);
            furloughImg = view.findViewById(R.id.calendar_furlough);
            dotImg = view.findViewById(R.id.calendar_dot);
        }
    }
}
