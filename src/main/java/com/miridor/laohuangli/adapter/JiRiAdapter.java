/*
 * Backs a ListView of JiRi day entries. Each row shows the entry's ji text as the title, its time
 * and week on one line, and its yi text. add appends a batch and refreshes the view, and remove
 * clears every entry, so replacing the contents means calling remove and then add.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.JiRi;
import com.miridor.laohuangli.model.LunarCalendar;

import java.util.ArrayList;

/**
 * Adapter for the list of auspicious and inauspicious days
 *
 */
public class JiRiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<JiRi> jiRis;

    public JiRiAdapter(Context context) {
        this.context = context;
        jiRis = new ArrayList<JiRi>();
    }

    @Override
    public int getCount() {
        return jiRis.size();
    }

    /**
     * Entries are appended, not replaced, so calling add twice with the same batch shows each day
     * twice.
     */
    public void add(ArrayList<JiRi> jiris, String mouth, String year) {
        jiRis.addAll(jiris);
        notifyDataSetChanged();
    }

    public void remove() {
        jiRis.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ji_lv_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.ji_lv_item_title);
            holder.date = (TextView) convertView.findViewById(R.id.ji_lv_item_date);
            holder.nongli_date = (TextView) convertView.findViewById(R.id.ji_lv_item_nongli_date);
            holder.yiorji = (TextView) convertView.findViewById(R.id.ji_lv_item_yi_or_ji);
            // One LunarCalendar is built per inflated row and kept in the holder, so reused rows
            // do not build another.
            holder.lc = new LunarCalendar(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes jiRis directly, so it must stay below getCount.
        JiRi jiri = jiRis.get(position);
        holder.title.setText(jiri.getJi());
        // Two spaces separate the time from the week on the date line.
        holder.date.setText(jiri.getTime() + "  " + jiri.getWeek());
        holder.yiorji.setText(jiri.getYi());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView date;
        TextView nongli_date;
        TextView yiorji;
        LunarCalendar lc;
    }
}
