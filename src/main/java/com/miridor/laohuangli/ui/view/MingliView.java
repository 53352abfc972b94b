/*
 * Shows a card that lists up to five MingLi titles, opens a web page for a tapped entry, and opens
 * MingLiListActivity from its "more" text. The card starts in a loading state; setListView
 * replaces the loading view with data, and setNoAndNoData switches to a network-error message when
 * the device is offline and nothing has been loaded. setUrl supplies the h5Url extra, which the
 * "more" click reads when it happens.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.model.MingLi;
import com.miridor.laohuangli.utils.AdClickAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MingliView extends LinearLayout {
	private Context mContext;
	private MingliAdapter adapter;
	private MListView listView;
	private TextView moreTV;
	private CalendarLoadingView loadingView;

	public MingliView(Context context) {
		this(context, null);
	}
	private String h5Url;
	public MingliView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLayout();
	}

	private void initLayout() {
		// The layout is inflated without a parent and then added, so its root's layout attributes
		// are ignored and LinearLayout's default params apply.
		View view = LayoutInflater.from(mContext).inflate(R.layout.mingli_layout, null);
		addView(view);
		listView = (MListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemListener());
		adapter = new MingliAdapter(mContext);
		listView.setAdapter(adapter);
		moreTV = (TextView) view.findViewById(R.id.more);
		loadingView = (CalendarLoadingView) view.findViewById(R.id.loadingView);
		loadingView.setLeftDrawable();
		// The card begins with the loading message until setListView or setNoAndNoData replaces
		// it.
		loadingView.setLoading(getResources().getString(R.string.load_collect_xml));
		moreTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Reports a click through AdClickAsyncTask with a fixed identifier before starting
				// the list activity.
				AdClickAsyncTask.getInstance().requestAdClick("fy://1014");
				Intent intent = new Intent(mContext, MingLiListActivity.class);
				intent.putExtra("h5Url", h5Url);
				mContext.startActivity(intent);
			}
		});
	}
	
	public void setNoAndNoData(){
		// The card changes only when the device is offline and the adapter is empty; items already
		// shown stay in place if the connection drops.
		if (!NetworkUtils.isConnectInternet(mContext)
				&& adapter.getCount() == 0) {
			loadingView.setLoading(getResources().getString(R.string.net_error));
			moreTV.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	public void setUrl(String url){
		this.h5Url = url;
	}
	
	public void setListView(List<MingLi> list){
		// An empty list hides "more" (INVISIBLE keeps its space) but does not reveal the list; the
		// loading view is hidden in both cases.
		if (list.size() == 0){
			moreTV.setVisibility(View.INVISIBLE);
		}else{
			moreTV.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
		loadingView.setVisibility(View.GONE);
		if (list.size() > 5){
			// Keeps only the first five entries, so 8 entries become entries 0 to 4; subList is a
			// view of the caller's list, but setList copies it into the adapter.
			list = list.subList(0, 5);
		}
		adapter.setList(list);
		listView.setAdapter(adapter);
	}

	private class ItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens the entry's URL in WebViewActivity with the mingli_info string as the title.
			MingLi info = (MingLi) adapter.getItem(position);
			String url = info.getUrl();
			Intent intent = WebViewActivity.startURLAction(mContext, url, mContext.getString(R.string.mingli_info), false);
			mContext.startActivity(intent);
		}
	}

	private class MingliAdapter extends BaseAdapter {
		private List<MingLi> mList;
		private LayoutInflater inflater;

		public MingliAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			mList = new ArrayList<MingLi>();
		}

		public void setList(List<MingLi> list) {
			// Clears and refills the adapter's own list, so later changes to the caller's list do
			// not reach the adapter.
			if (mList.size() > 0) {
				mList.clear();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			MingLi item = mList.get(position);
			// Rows are inflated once and then reused through the holder stored in the tag; the
			// time field is hidden on every bind because these rows show only a title.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.remind_item_layout, null);
				holder = new ViewHolder();
				holder.view = (TextView) convertView.findViewById(R.id.remind);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.view.setText(item.getTitle());
			holder.time.setVisibility(View.GONE);
			return convertView;
		}
	}

	private class ViewHolder {
		TextView view;
		TextView time;
	}
}
