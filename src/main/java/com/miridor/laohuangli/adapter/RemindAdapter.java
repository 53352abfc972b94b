/*
 * Lists reminders (Matter objects), showing each one's text next to its time as zero-padded
 * "HH:mm". setData swaps in a new list and triggers a redraw.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.Matter;

import java.util.List;

public class RemindAdapter extends BaseAdapter {
	private List<Matter> list;
	private LayoutInflater inflater;

	public RemindAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<Matter> list2) {
		list = list2;
		// Without this call the list would keep showing the old rows until another change triggers
		// a refresh.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty view rather than a failure, so the adapter can be attached
		// before setData is called.
		return list == null ? 0 : list.size();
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
		ViewHolder holder = null;
		String min = "";
		String hour = "";
		// Hours and minutes below 10 get a leading zero, e.g. hour 7 and minute 5 give "07:05".
		if(list.get(position).getHour() < 10) 
			hour = "0"+list.get(position).getHour();
		else 
			hour = ""+list.get(position).getHour();
		
		if(list.get(position).getMin() < 10)
			min = "0"+list.get(position).getMin();
		else 
			min = ""+list.get(position).getMin();
			
		
		final String time = hour + ":" +min ;
		final Matter matter  = list.get(position);
		// The holder pattern: views are looked up once per inflated row and reused when the list
		// recycles a row.
		if (convertView == null) {
			// 如果复用旧缓冲为空，则创建新缓冲对象
			convertView = inflater.inflate(R.layout.remind_item_layout, null);
			holder = new ViewHolder();
			// 初始化控件指向对象
			holder.remind = (TextView) convertView.findViewById(R.id.remind);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			// 复用旧缓冲
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置数据到控件
       
		holder.remind.setText(matter.getMatter());
		holder.time.setText(time);

		return convertView;
	}

	private static class ViewHolder {
		TextView remind; // 当日提醒
		TextView time;// 当日时间

	}
}
