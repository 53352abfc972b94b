/*
 * Holds the editable list of Body items for a draggable ListView. remove and insert change
 * positions and refresh the view. Each row's remove icon moves its item into the linked
 * StartAdapter's list and refreshes both adapters. The list passed in is kept and returned by
 * getList, so callers share the same reordered list.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.Body;

import java.util.List;

/**
 * Adapter for the draggable list; removed items are moved to the StartAdapter list
 *
 */
public class DragAdapter extends BaseAdapter {

    private Context context;
    private List<Body> dragList;
    private int state = 1;
    private StartAdapter startAdapter;

    public DragAdapter(Context context, List<Body> list) {
        this.context = context;
        dragList = list;
    }

    public List<Body> getList() {
        return dragList;
    }

    /**
     * Must be called before any remove icon is tapped, because the click handler uses startAdapter
     * whenever the list has more than three items.
     */
    public void setAdapter(StartAdapter adapter) {
        startAdapter = adapter;
    }

    @Override
    public int getCount() {
        return dragList.size();
    }

    @Override
    public Body getItem(int i) {
        return dragList.get(i);
    }

    /**
     * Removing and then inserting at a new index moves an item. For example, on [A,B,C,D],
     * remove(0) followed by insert(A, 2) gives [B,C,A,D].
     */
    public void remove(int p) {
        dragList.remove(p);
        notifyDataSetChanged();
    }

    public void insert(Body item, int p) {
        dragList.add(p, item);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        TextView tv_Title;
        ImageView click_remove;
        ImageView drag_handle;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_drop, null);
            holder.tv_Title = (TextView) convertView.findViewById(R.id.tv_Title);
            holder.click_remove = (ImageView) convertView.findViewById(R.id.click_remove);
            holder.drag_handle = (ImageView) convertView.findViewById(R.id.drag_handle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row's item is captured here, so a click removes that object and not whatever later
        // occupies position i.
        final Body body = getItem(i);
        holder.tv_Title.setText(dragList.get(i).getName());

        holder.click_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keep at least three items in the list
                if (dragList.size() > 3) {
                    // Removal is by object, so the first equal element in the list is taken out.
                    // For example, with four items a tap leaves three and moves one to the other
                    // list, and a further tap does nothing.
                    dragList.remove(body);
                    startAdapter.getList().add(body);
                    startAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
}
