/*
 * Backs a ListView of DateMatterBean rows, each showing a date, title, week and remaining days,
 * with a right arrow made visible when the constructor flag is false. Data lives in an internal
 * list that setAdapterList replaces wholesale before refreshing the view. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.DateMatterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间管理的列表显示适配器
 *
 */
public class DateMatterAdapter extends BaseAdapter {
    private List<DateMatterBean> dateList;
    private Context mContext;
    /**
     * When false, getView makes the right arrow visible on each row it binds.
     */
    private boolean isView;

    /**
     * Constructor of DateMatterAdapter
     */
    public DateMatterAdapter(Context context, boolean isView) {
        this.isView = isView;
        this.mContext = context;
        dateList = new ArrayList<>();
    }

    /**
     * 设置列表Adapter的显示数据
     */
    public void setAdapterList(List<DateMatterBean> list) {
        // The contents are copied into the adapter's own list, so later edits to the passed list
        // are not seen until this method is called again. A null list throws on addAll.
        if (dateList.size() > 0) {
            dateList.clear();
        }
        dateList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public DateMatterBean getItem(int i) {
        return dateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay tied to the same bean across
        // setAdapterList calls.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The first use of a row inflates it and caches its child views in the tag. Later reuse
        // reads them back instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_datematter_view, null);
            holder.iv_right_arrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.dayLeave = (TextView) convertView.findViewById(R.id.tv_dayleave);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!isView) {
            holder.iv_right_arrow.setVisibility(View.VISIBLE);
        }
        holder.date.setText(dateList.get(i).getDate());
        holder.title.setText(dateList.get(i).getTitle());
        holder.week.setText(dateList.get(i).getWeek());
        // String.valueOf turns the value into text. An int passed straight to setText would be
        // looked up as a string resource id.
        holder.dayLeave.setText(String.valueOf(dateList.get(i).getDayLeave()));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_right_arrow;
        TextView date;
        TextView title;
        TextView week;
        TextView dayLeave;

    }
}
