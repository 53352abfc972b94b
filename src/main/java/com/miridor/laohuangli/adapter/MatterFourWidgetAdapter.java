/*
 * Shows Matter entries as a flat list of rows. It uses the same row layout and the same
 * DateUtil.showMatter filling as the grouped reminder list, but sets no position tags.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.model.Matter;

import java.util.ArrayList;

/**
 * The reminders to pick from when a countdown widget is set up.
 */
public class MatterFourWidgetAdapter extends ArrayAdapter<Matter> {

    public MatterFourWidgetAdapter(Context context, ArrayList<Matter> matters) {
        // The resource id 0 is never used, because getView inflates its own layout. ArrayAdapter
        // keeps the given list as its backing data.
        super(context, 0, matters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.matter_child_item, parent, false);
        }
        // DateUtil.showMatter fills the title, date and day-count views of the row for the Matter
        // at this position.
        DateUtil.showMatter(getContext(), getItem(position),
                (TextView) convertView.findViewById(R.id.matter_item_title),
                (TextView) convertView.findViewById(R.id.matter_item_date),
                (TextView) convertView.findViewById(R.id.matter_item_days), null);
        return convertView;
    }
}
