/*
 * Card listing up to five "on this day in history" entries. The caller stores the date with
 * setMonthAndDay, then reports the outcome with setListView, setEmptyData or setNoAndNoData. Each
 * of these toggles the loading view, the "more" link and the list. Taps on the list and on the
 * "more" link both open HistoryTodayListActivity with the stored month and day as string extras.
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
import com.miridor.laohuangli.activity.HistoryTodayListActivity;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.model.HistoryToday;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史上的今天
 */
public class HistoryTodayView extends LinearLayout {

	private MListView listView=null;
	private HistoryTodayAdapter adapter=null;
	
	private TextView moreTV=null;//更多
	private CalendarLoadingView loadingView=null;//正在加载……
	
	private Context mContext=null;
	
	/**
	 * Defaults of "1" are what the list screen receives if setMonthAndDay is never called.
	 */
	private String month_c = "1";
	private String day_c = "1";
	
	public HistoryTodayView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.mContext=context;
		initLayout();
	}
	
	public HistoryTodayView(Context context){
		this(context,null);
	}
	
	
	private void initLayout(){
		View view=LayoutInflater.from(mContext).inflate(R.layout.historytoday_layout, null);
		this.addView(view);
		listView=(MListView)view.findViewById(R.id.listView);
		adapter=new HistoryTodayAdapter(mContext);
		listView.setAdapter(adapter);
		// Passing true makes the list swallow child touches, so a tap anywhere on it acts as one
		// click on the shared listener.
		listView.setOnClickListenerAndInterceptChildViewTouchEvent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.onClick(v);
			}
		}, true);

		moreTV=(TextView)view.findViewById(R.id.more);
		loadingView=(CalendarLoadingView)view.findViewById(R.id.loadingView);
		loadingView.setLeftDrawable();
		loadingView.setLoading(getResources().getString(R.string.load_collect_xml));
		// mOnClickListener is already set here because field initializers run before the
		// constructor body calls initLayout.
		moreTV.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * 设置月份、日
	 * @param month 月
	 * @param day 日
	 */
	public void setMonthAndDay(String month,String day){
		this.month_c = month;
		this.day_c = day;
	}
	
	/**
	 * 网络出现异常或没有数据
	 */
	public void setNoAndNoData(){
		// Acts only when offline; with a connection this call changes nothing.
		if(!NetworkUtils.isConnectInternet(mContext)){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoading(getResources().getString(R.string.net_error));
			moreTV.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 数据为空
	 */
	public void setEmptyData(){
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoading("今天的历史还没有");
		moreTV.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置ListView数据
	 */
	public void setListView(List<HistoryToday> list){
		// An empty list hides the "more" link but leaves the list's visibility as it was; a
		// non-empty list shows both.
		if(list.size()==0){
			moreTV.setVisibility(View.INVISIBLE);
		}
		else{
			moreTV.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
		
		loadingView.setVisibility(View.GONE);
		
		adapter.setList(list);
	}
	
	private class ItemListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
		
	}
	
	private class HistoryTodayAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;
		private List<HistoryToday> mList=null;

		public HistoryTodayAdapter(Context context){
			inflater=LayoutInflater.from(context);
			mList=new ArrayList<HistoryToday>();
		}
		
		/**
		 * 设置历史数据，只保留有年份的前5条
		 * @param list
		 */
		public void setList(List<HistoryToday> list){
			// Keeps entries with a non-zero year, in order, capped at five. For example, 8 entries
			// with 2 zero-year ones leave 6, trimmed to the first 5.
			if(mList.size()>0){
				mList.clear();
			}
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					HistoryToday today=list.get(i);
					if(today.getYear()!=0){
						mList.add(today);
					}
				}
			}
			if(mList.size()>5){
				// mList becomes the subList view over those first five entries, and the next
				// setList call clears it.
				mList=mList.subList(0, 5);
			}
			
			notifyDataSetChanged();
		}
		
		
		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}
		
		
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		@Override
		public int getCount() {
			return mList==null?0:mList.size();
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
			HistoryToday item=mList.get(position);
			ViewHolder holder=null;
			// A recycled row reuses its tagged holder, so findViewById runs only when a row is
			// first inflated.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.remind_item_layout, null);
				holder=new ViewHolder();
				holder.view=(TextView) convertView.findViewById(R.id.remind);
				holder.time=(TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.view.setText(item.getContent());
			// The row layout is shared with reminders; its time field is hidden because history
			// entries show only content.
			holder.time.setVisibility(View.GONE);
			return convertView;
		}
		
	}
	
	private class ViewHolder{
		TextView view;
		TextView time;
	}
	
	private OnClickListener mOnClickListener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Month and day are read when the tap happens, so a later setMonthAndDay call still
			// applies.
			Intent intent=new Intent(mContext,HistoryTodayListActivity.class);
			intent.putExtra("month", month_c);
			intent.putExtra("day",day_c);
			mContext.startActivity(intent);
		}
	};
}
