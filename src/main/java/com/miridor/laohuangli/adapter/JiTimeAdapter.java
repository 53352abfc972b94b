/*
 * Feeds a grid of hour labels from a fixed array. Each cell is a TextView plus an underline view,
 * and the index passed to the constructor decides which cell gets the highlight colour and a
 * visible underline.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;

/**
 * The twelve double hours of the good-hour query; the selected one is marked.
 */
public class JiTimeAdapter extends BaseAdapter {

    private final Context context;
    private final String[] hours;
    /**
     * Index into hours. A value outside 0..hours.length-1 highlights no cell. The index is fixed
     * for the adapter's life, so a new selection needs a new adapter.
     */
    private final int selected;

    public JiTimeAdapter(Context context, String[] hours, int selected) {
        this.context = context;
        this.hours = hours;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return hours.length;
    }

    @Override
    public String getItem(int position) {
        return hours[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hour_gridview_item, parent, false);
        }
        TextView hour = (TextView) convertView.findViewById(R.id.hour_gridview_item_hour);
        hour.setText(hours[position]);
        // Colour and underline visibility are set on every bind, not only for the selected cell,
        // because a recycled view still carries the look of the cell it last showed.
        boolean isSelected = position == selected;
        hour.setTextColor(context.getResources().getColor(isSelected ? R.color.color5 : R.color.color37));
        convertView.findViewById(R.id.hour_gridview_item_hour_buttomline).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
