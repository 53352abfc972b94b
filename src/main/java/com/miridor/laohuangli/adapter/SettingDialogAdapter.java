/*
 * Lists SettingBean choices through a view holder. getView creates a DialogHolder once per
 * inflated row, stores it as the view's tag and rebinds it on reuse. The selection lives in the
 * beans themselves, so notifyChanged rewrites every bean's flag before redrawing.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.SettingBean;

import java.util.List;

/**
 * The choices of the first-run area and language dialog, one of them selected.
 */
public class SettingDialogAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is used directly, so notifyChanged changes the caller's beans as well.
     */
    private final List<SettingBean> list;

    public SettingDialogAdapter(Context context, List<SettingBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Selects the choice at position and clears the others. */
    public void notifyChanged(int position) {
        for (int i = 0; i < list.size(); i++) {
            // A position outside the list clears every choice.
            list.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SettingBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_dialog, parent, false);
            holder = new DialogHolder(context, convertView, this);
            convertView.setTag(holder);
        } else {
            holder = (DialogHolder) convertView.getTag();
        }
        // The bean and position are set before displayUI, so a recycled row draws its current bean
        // rather than the one it last showed.
        holder.setBean(list.get(position), position);
        holder.displayUI();
        return convertView;
    }
}
