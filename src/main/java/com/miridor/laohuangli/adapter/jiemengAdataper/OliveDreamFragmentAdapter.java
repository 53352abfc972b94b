/*
 * Binds HotJiemeng names into RecyclerView items. One index in selected drives each item's
 * selected state, and a click listener set by the caller receives the item's current position and
 * its name. Subclasses can replace datas directly.
 */
package com.miridor.laohuangli.adapter.jiemengAdataper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.jiemeng.HotJiemeng;

import java.util.List;

/**
 * Dream names in a grid; one can be marked selected, and a tap reports the name.
 */
public class OliveDreamFragmentAdapter extends RecyclerView.Adapter<OliveDreamFragmentAdapter.Holder> {

    public interface OnItemListener {
        void onClick(View v, int position, String oliveCategory);
    }

    protected final Context context;
    protected List<HotJiemeng> datas;
    private OnItemListener onItemListener;
    /**
     * -1 means no item is selected.
     */
    private int selected = -1;

    public OliveDreamFragmentAdapter(Context context, List<HotJiemeng> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Redraws every item, so both the previously selected item and the new one update.
     */
    public void setDefSelect(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dream_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String name = datas.get(position).getName();
        holder.name.setText(name);
        holder.name.setSelected(position == selected);
        // The listener is read at click time, so one set after binding still gets the click. With
        // no listener set, the click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                // getAdapterPosition gives the item's current position, which can differ from the
                // bound one after changes and can be RecyclerView.NO_POSITION (-1). The name is
                // the one captured at bind time.
                onItemListener.onClick(v, holder.getAdapterPosition(), name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_dream_name);
        }
    }
}
