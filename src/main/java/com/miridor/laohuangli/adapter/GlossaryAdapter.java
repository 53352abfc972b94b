/*
 * Shows a fixed list of seven glossary categories, each row pairing an icon with a localised
 * title. On a tap it passes the resolved title string to a listener. The titles and images arrays
 * are parallel, so position n uses titles[n] and images[n].
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class GlossaryAdapter extends RecyclerView.Adapter<GlossaryAdapter.Holder> {
    private Context context;
    /**
     * The item count comes from this array, so images must have at least as many entries, kept in
     * the same order.
     */
    private int[] titles = {R.string.huangli_term, R.string.sacrificial, R.string.marriagel, R.string.funeral,
            R.string.build, R.string.commerce, R.string.life};
    private int[] images = {R.mipmap.noun_zodiac, R.mipmap.noun_sacrifice, R.mipmap.noun_marriage,
            R.mipmap.noun_funeral, R.mipmap.noun_construction, R.mipmap.noun_shang,
            R.mipmap.noun_life};
    private OnItemClickListener onItemClickListener;

    public GlossaryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_glossary, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.ivImage.setImageResource(images[position]);
        // The string is resolved from its resource id here, so the listener receives text in the
        // current locale rather than an id.
        final String title = context.getString(titles[position]);
        holder.tvTitle.setText(title);

        // The whole row is clickable. The listener is reattached on each bind so that it carries
        // the title for the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        I18nTextView tvTitle;
        ImageView ivImage;

        public Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_title);
            ivImage = view.findViewById(R.id.item_image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String title);
    }
}
