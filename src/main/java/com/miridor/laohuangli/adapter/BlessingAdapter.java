/*
 * Shows a list of BlessingBean entries in a RecyclerView, one text row per entry showing its item
 * text, and reports taps on that text to a single listener. The list passed to the constructor is
 * kept by reference, so the caller must call the usual notify methods after changing it. The
 * listener may be set at any time, and taps made before it is set are ignored.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.BlessingBean;

import java.util.ArrayList;

public class BlessingAdapter extends RecyclerView.Adapter<BlessingAdapter.Holder> {

    private Context context;
    private ArrayList<BlessingBean> listBlessing;
    private OnItemClickListener onItemClickListener;

    public BlessingAdapter(Context context, ArrayList<BlessingBean> listBlessing) {
        this.context = context;
        this.listBlessing = listBlessing;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params of the item root are not
        // resolved against the RecyclerView.
        return new Holder(View.inflate(context, R.layout.item_blessing, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BlessingBean blessingBean = listBlessing.get(position);

        holder.tvClass.setText(blessingBean.getItem());
        // A fresh listener is attached on every bind so that a tap always reports the bean
        // currently bound to this reused row, not one bound earlier.
        holder.tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(blessingBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBlessing.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tvClass;

        public Holder(View view) {
            super(view);
            tvClass = view.findViewById(R.id.tv_classify);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BlessingBean blessingBean);
    }
}
