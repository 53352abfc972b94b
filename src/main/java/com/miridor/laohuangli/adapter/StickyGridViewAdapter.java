/*
 * Turns each data entry into two consecutive rows. Position p belongs to entry p / 2 and is a
 * heading when p is even and a text row when p is odd. The two view types make the list recycle
 * heading views only into heading positions.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.StickyGridViewData;

import java.util.List;

/**
 * Sections of a detail page, each a heading row (R.id.sticky_title in headerLayout) followed by
 * a text row (R.id.sticky_content in itemLayout).
 */
public class StickyGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final int headerLayout;
    private final int itemLayout;
    private final List<StickyGridViewData> list;

    public StickyGridViewAdapter(Context context, int headerLayout, int itemLayout, List<StickyGridViewData> list) {
        this.context = context;
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Example: 3 sections give 6 rows, at positions 0 through 5.
        return list.size() * 2;
    }

    @Override
    public StickyGridViewData getItem(int position) {
        // Positions 4 and 5 both return the third entry, and getView picks its title or its
        // content by parity.
        return list.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a heading and type 1 a text row, which stays within 0..getViewTypeCount()-1.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean header = position % 2 == 0;
        if (convertView == null) {
            // Inflation happens only without a convert view. The type split guarantees that a
            // reused view already has the matching layout and text id.
            convertView = LayoutInflater.from(context).inflate(header ? headerLayout : itemLayout, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(header ? R.id.sticky_title : R.id.sticky_content);
        text.setText(header ? getItem(position).getTitle() : getItem(position).getContent());
        return convertView;
    }
}
