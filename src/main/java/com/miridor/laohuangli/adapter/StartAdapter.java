/*
 * Shows a list of Body items that have not yet been added, each with its name and an add button.
 * Tapping the button moves that Body from this list into the linked DragAdapter's list and
 * refreshes both. A broadcast tells listeners whether any items are still waiting. setAdapter must
 * be called before any add button is tapped.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.Body;

import java.util.List;

public class StartAdapter extends BaseAdapter {

	private List<Body> startList;

	private Context context;
	/**
	 * Not read anywhere in this class.
	 */
	private int state = 1;

	public StartAdapter(Context context,List<Body> startList){
		this.context = context;
		this.startList = startList;
	}

	@Override
	public int getCount() {
		// startList must be non-null from the constructor; an empty list simply shows no rows.
		return startList.size();
	}


	public List<Body> getList() {
		return startList;
	}

	@Override
	public Body getItem(int position) {

		return startList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(startList.size()>0){
			// Sent on every row bind while the list is non-empty, so listeners may receive it many
			// times.
			context.sendBroadcast(new Intent("is_add"));
		}

		 
		final Body body = getItem(position);
		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_unadd, null);
			holder.tv_unadd = (TextView) view.findViewById(R.id.tv_unadd);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_unadd.setText(startList.get(position).getName());
		// Looked up on each bind rather than cached in the holder. The listener is also replaced
		// on each bind, so a recycled row always acts on the Body it currently shows.
		ImageView click_add = (ImageView) view.findViewById(R.id.click_add);
		click_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The Body is removed by object rather than by index, so the click still removes
				// the right item after earlier rows have been removed.
				startList.remove(body);
				if(startList.size()==0){
					// Sent once the last pending item has been moved, the counterpart of "is_add".
					context.sendBroadcast(new Intent("no_add"));
				}
				// Both adapters are refreshed so the item disappears here and appears in the other
				// list.
				dragAdapter.getList().add(body);
				dragAdapter.notifyDataSetChanged();
				notifyDataSetChanged();
			}
		});
		return view;
	}

	static class ViewHolder {
		TextView tv_unadd;

	}

	private DragAdapter dragAdapter ;
	/**
	 * Links the list that tapped items are moved into.
	 */
	public void setAdapter(DragAdapter dragAdapter2) {
		this.dragAdapter = dragAdapter2;
		
	}

}
