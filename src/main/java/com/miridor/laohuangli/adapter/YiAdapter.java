/*
 * Shows strings as rows with one selected position. getView paints that row highlighted and
 * records its TextView, so a caller can restyle it directly without a full refresh. Because row
 * views are recycled, the recorded TextView is kept only while it still shows the selected
 * position.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;

import java.util.List;

/**
 * A list of words to choose one from; the selected row is highlighted.
 */
public class YiAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private int selectedPosition;
    /**
     * Set only when getView draws the selected row, and cleared when that same view is rebound to
     * another row.
     */
    private TextView selectedTV;

    public YiAdapter(Context context, List<String> list, int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the rows to repaint.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The text of the highlighted row last drawn, or null while it is not drawn. */
    public TextView getSelectedTV() {
        return selectedTV;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiriquery_lv_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.jiriquery_lv_item_text);
        text.setText(list.get(position));
        if (position == selectedPosition) {
            text.setTextColor(context.getResources().getColor(R.color.color9));
            text.setBackgroundColor(context.getResources().getColor(R.color.color13));
            selectedTV = text;
        } else {
            text.setTextColor(context.getResources().getColor(R.color.color11));
            // Resource 0 removes any highlight background left by a recycled view that last showed
            // the selected row.
            text.setBackgroundResource(0);
            // The view that held the selected row now shows another one, so the reference is
            // dropped rather than left pointing at the wrong text.
            if (selectedTV == text) {
                selectedTV = null;
            }
        }
        return convertView;
    }
}
