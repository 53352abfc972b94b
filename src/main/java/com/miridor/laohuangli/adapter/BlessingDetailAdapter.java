/*
 * Renders an array of text blocks, one per row. A block containing "@" is split into a title and a
 * body, and any other block shows a body only. Each body is trimmed, and each of its lines is
 * indented with four tabs.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;

public class BlessingDetailAdapter extends RecyclerView.Adapter<BlessingDetailAdapter.Holder> {

    private Context context;
    private String[] contents;

    public BlessingDetailAdapter(Context context, String[] contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_blessing_detail, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String strDetail = contents[position];

        // Example: "Title\n@first\nsecond" gives the title "Title" and the body
        // "\t\t\t\tfirst\n\t\t\t\tsecond". Only the text before the first "@" and the text between
        // the first and second "@" are used.
        if (strDetail.contains("@")) {
            String[] parts = strDetail.split("@");
            // Line breaks are removed from the title so that it stays on one line.
            parts[0] = parts[0].replaceAll("\n", "");
            StringBuilder sb = new StringBuilder(parts[1].trim().replaceAll("\n", "\n\t\t\t\t"));
            // The replaceAll above indents only the lines after a line break, so this insert
            // indents the first line.
            sb.insert(0, "\t\t\t\t");
            holder.tvTitle.setText(parts[0]);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvContent.setText(sb.toString());
        } else {
            // The title is hidden rather than cleared, because a reused row may still hold the
            // title from an earlier bind.
            holder.tvTitle.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder(strDetail.trim().replaceAll("\n", "\n\t\t\t\t"));
            sb.insert(0, "\t\t\t\t");
            holder.tvContent.setText(sb.toString());
        }
    }

    @Override
    public int getItemCount() {
        return contents.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        public Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
