/*
 * Adapter that shows a list of dream names and passes taps to a listener. Each bound row gets a
 * click handler. At tap time, that handler reads the listener and the holder's current position.
 */
package com.miridor.laohuangli.activity.dream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;

import java.util.List;

/**
 * The dreams of one sub-category, in a grid; a tap reports its position.
 */
public class KindAdapterContent extends RecyclerView.Adapter<KindAdapterContent.Holder> {

    /**
     * Receives the tapped view and its adapter position; the caller maps the position back to its
     * own names list.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Held as given, not copied, so changes to it show only after the caller notifies the adapter.
     */
    private final List<String> names;
    private MyItemClickListener itemClickListener;

    public KindAdapterContent(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    /**
     * Can be set or replaced at any time, even after rows are bound, because the handler reads
     * this field on each tap.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dream_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(names.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition gives the position at tap time, which stays right after
                // inserts or moves. It is -1 (NO_POSITION) while the item is being removed.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // R.layout.item_dream_name must contain a TextView with this id.
            name = (TextView) itemView.findViewById(R.id.tv_dream_name);
        }
    }
}
