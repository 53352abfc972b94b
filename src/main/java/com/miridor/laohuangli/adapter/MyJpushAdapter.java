/*
 * Backs a ListView of JPushMes push messages using the view-holder pattern. Each row shows title,
 * content and, when an image path is given, a Picasso thumbnail. Tapping a row either opens
 * MyNoticeDetailActivity with that message or, when check boxes are shown, posts a CheckBoxEvent
 * on EventBus. A check map keyed by list position sits beside the data, and configCheckMap
 * rebuilds it, as when add puts an item at the head.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MyNoticeDetailActivity;
import com.miridor.laohuangli.event.CheckBoxEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.utils.CircleTransform;
import com.miridor.laohuangli.utils.PicassoUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyJpushAdapter extends BaseAdapter {
	private Context context = null;
	private List<JPushMes> datas = null;
	/**
	 * True means normal mode, where a row tap opens the detail screen; false switches taps to
	 * posting CheckBoxEvents.
	 */
	private boolean hideCheckBox = true;
	/**
	 * Picks the allCheckFlag value carried by the CheckBoxEvent posted in check mode.
	 */
	private boolean allDeleFlag = true;
	/**
	 * Maps list position to checked state; keys only exist for positions filled by configCheckMap.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<>();

	public MyJpushAdapter(Context context, List<JPushMes> datas) {
		this.datas = datas;
		this.context = context;
		// Fills the map so every current position starts unchecked.
		configCheckMap(false);
	}

	/**
	 * Overwrites or creates one entry per current position; keys beyond the list size are left as
	 * they are.
	 */
	public void configCheckMap(boolean isChecked) {
		for (int i = 0; i < datas.size(); i++) {
			isCheckMap.put(i, isChecked);
		}
	}

	/**
	 * Sets the flag on each model object itself, unlike configCheckMap, which only touches the
	 * adapter's own map.
	 */
	public void configDataCheckMap(boolean isDeleFlag) {
		for (int i = 0; i < datas.size(); i++) {
			datas.get(i).setDeleFlag(isDeleFlag);
		}
	}

	/**
	 * Returns at the first checked position; an empty list gives false.
	 */
	public boolean getIsCheckedFlag() {
		for (int i = 0; i < datas.size(); i++) {
			if (isCheckMap.get(i)) {
				return true;
			}
		}
		return false;
	}

	public void hideCheckBox(boolean hide) {
		this.hideCheckBox = hide;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size(); // 如果数据为空,就清空所有列表项
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Holds the views looked up once at inflation, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public RelativeLayout list_item_layout = null;
		public TextView tvTitle = null;
		public TextView msg_tv = null;
		public ImageView iv_icon = null;
		public Object data = null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jpush_listitem, parent, false);
			RelativeLayout list_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			ImageView iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.list_item_layout = list_item_layout;
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.msg_tv = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_icon = iv_icon;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JPushMes strData = datas.get(position);
		holder.tvTitle.setText(strData.getTitle());
		holder.msg_tv.setText(strData.getContent());
		// Skips the network load when the image path is the empty string.
		if (!"".equals(strData.getImage())) {
			PicassoUtil.getPicasso(context);
			Picasso.with(context).load(strData.getImage()).resize(50, 50)
					.placeholder(R.mipmap.round_default_imgl)
					.error(R.mipmap.round_default_imgl)
					.transform(new CircleTransform()).into(holder.iv_icon);
		}

		holder.list_item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity.
				if (hideCheckBox) {
					Intent intent = new Intent(context,
							MyNoticeDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(MyNoticeDetailActivity.MESSAGE_TAG, strData);
					context.startActivity(intent);
				} else {
					for (JPushMes jPushMes : datas) {
					}
					if (allDeleFlag)
					{
						CheckBoxEvent checkBoxEvent = new CheckBoxEvent();
						checkBoxEvent.setAllCheckFlag(true);
						EventBus.getDefault().post(checkBoxEvent);
					}
					else
					{
						CheckBoxEvent checkBoxEvent = new CheckBoxEvent();
						checkBoxEvent.setAllCheckFlag(false);
						EventBus.getDefault().post(checkBoxEvent);
					}
				}
			}
		});
		return convertView;
	}

	public void add(JPushMes content) {
		// Inserts at position 0, shifting every existing item down one, then resets the whole map:
		// with three items and position 1 checked, the result is four positions, all unchecked.
		datas.add(0, content);
		configCheckMap(false);
	}

	/**
	 * Changes only the backing list; the list view shows it after the adapter is notified.
	 */
	public void remove(int position) {
		datas.remove(position);
	}

	/**
	 * Hands out the adapter's own map, so changes made by the caller are seen here.
	 */
	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Replaces the list reference only; the check map is not rebuilt.
	 */
	public void setDatas(List<JPushMes> datas) {
		this.datas = datas;
	}

	public List<JPushMes> getDatas() {
		return this.datas;
	}

}
