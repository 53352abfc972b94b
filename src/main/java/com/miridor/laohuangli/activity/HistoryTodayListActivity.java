/*
 * Shows a list of events for one month and day, fetched from the server. initData reads the
 * "month" and "day" extras (both default to "01") and writes the date header. It then serializes a
 * "todayOnHistory" request carrying language, area and the joined month-day string, and enqueues
 * it with Retrofit. The callback either hands the result to HistoryTodayListAdapter or puts a
 * message on the loading view. The adapter keeps its own copy of the rows, so clearing
 * mHistoryTodayList does not empty the list on screen, and initData starts a HandlerThread that
 * onDestroy quits.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.cache.HistoryTodayCache;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.HistoryToday;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.HistoryTodayParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 历史上的今天
 */
@ContentView(R.layout.activity_history_today_list)
public class HistoryTodayListActivity extends BaseActivity {
	public static final String TAG = "HistoryTodayActivity";
	private static final boolean DEBUG = false;
	
	private Context mContext;
	@ViewInject(R.id.titleview)
	private TitleView titleView;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.tv_date)
	private TextView tvDate;
	@ViewInject(R.id.top)
	private Button topBtn;
	@ViewInject(R.id.loadingView)
    private LoadingView mLoadingView;
	
	/**
	 * Row types returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1,
	 * which is why getViewTypeCount returns 2.
	 */
	private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
	/**
	 * Month and day strings, default "01", overwritten from the intent extras; month "03" and day
	 * "15" send the key "0315" and show the header "03月15日大事记".
	 */
	private String month_c = "01";
	private String day_c = "01";
	private HistoryTodayListAdapter mHistoryTodayListAdapter;
	
	/**
	 * Background thread and its handler; mainHandler is bound to the main looper because it is
	 * created on the main thread in initData, and getHistoryToday relies on it to touch views.
	 */
	private HandlerThread handlerThread;
	private Handler threadHandler;
	private Handler mainHandler;
	
	/**
	 * Rows from the last response or cache read; each response replaces it rather than merging
	 * into it, and onDestroy clears it.
	 */
	private List<HistoryToday> mHistoryTodayList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setTitle(getString(R.string.history_today_short));
        SliderUtils.attachActivity(this, null);
        mContext = this;
        initView();
        initData();
    }

  /**
   * Runs once from onCreate and sets up the handlers and the adapter before issuing the request,
   * since the callback writes to the adapter.
   */
  private void initData() {
	  handlerThread = new HandlerThread("HistoryTodayActivity");
	  handlerThread.start();
	  threadHandler = new Handler(handlerThread.getLooper());
	  mainHandler = new Handler();

	  // The adapter casts its context to App, so it must be given the application context, not the
	  // activity.
	  mHistoryTodayListAdapter = new HistoryTodayListAdapter(getApplicationContext());
	  listView.setAdapter(mHistoryTodayListAdapter); 
	  
	  Bundle bundle = getIntent().getExtras();
	  if (bundle != null) {
		  if (bundle.containsKey("month")) {
		      month_c = bundle.getString("month");
		  }
		  if (bundle.containsKey("day")) {
		      day_c = bundle.getString("day");
		  }
	  }
	  // If rows are already held, they are shown at once; otherwise the loading view shows the
	  // offline message when there is no connection, or its loading state while the request runs.
	  if(mHistoryTodayList != null && mHistoryTodayList.size() > 0){
		  mHistoryTodayListAdapter.setList(mHistoryTodayList);
	  }else{
		  if (!NetworkUtils.isConnectInternet(this)) 
		  	mLoadingView.setLoading("网络开小差");
	      else
	      	mLoadingView.setLoading(false);
	  }
	  
      tvDate.setText(month_c + "月" + day_c + "日大事记");
	
      int language = PreferenceUtil.getLanguage(this);
      int area = PreferenceUtil.getArea(this);
      // The request name, preferred language and area go in the envelope, and the date key goes in
      // its info part.
      RequestParams<HistoryTodayParams> requestParams = new RequestParams<HistoryTodayParams>("todayOnHistory", language, area);
      HistoryTodayParams historyTodayParams = new HistoryTodayParams(month_c+day_c);
      requestParams.setInfo(historyTodayParams);

      String json = NetworkConnect.objToJsonData(requestParams);
      Call<ResultData<List<HistoryToday>>> call = NetworkConnect.genCall().getHistoryToday(json);
      // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
      // the main thread, which lets them touch views directly.
      call.enqueue(new Callback<ResultData<List<HistoryToday>>>() {
          @Override
          public void onResponse(Call<ResultData<List<HistoryToday>>> call, Response<ResultData<List<HistoryToday>>> response) {
        	  ResultData<List<HistoryToday> > resultData = response.body();
              // Clearing the previous list does not empty the rows on screen, because setList
              // copied its items into the adapter's own list.
              if(mHistoryTodayList !=null && mHistoryTodayList.size() >0){
                mHistoryTodayList.clear();
            }

              // A missing body, a null result or a null data field all become null, which falls
              // into the empty message below, as does an empty list.
              mHistoryTodayList = (resultData != null && resultData.result != null) ? resultData.result.data : null;
              if(mHistoryTodayList != null && mHistoryTodayList.size() > 0){
            	  mHistoryTodayListAdapter.setList(mHistoryTodayList);
             }else{
            	mLoadingView.setLoading("今天的历史还没有");
             }
          }

          // On failure the loading view shows the network message.
          @Override
          public void onFailure(Call<ResultData<List<HistoryToday>>> call, Throwable t) {
              mLoadingView.setLoading("网络开小差");
          }
      });
  }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looper of the thread started in initData.
        handlerThread.quit();
        if(mHistoryTodayList != null){
        	mHistoryTodayList.clear();
        	mHistoryTodayList = null;
        }
    }
    
    /**
     * Reads cached rows for month_c and day_c on whatever thread calls it, then posts the view
     * update to mainHandler so the adapter and loading view change only on the main thread; it
     * needs initData to have created mainHandler first.
     */
    private void getHistoryToday() {
        mHistoryTodayList = (List<HistoryToday>) HistoryTodayCache.getInstance(this).get(month_c, day_c);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mHistoryTodayList != null && mHistoryTodayList.size() > 0){
                    mHistoryTodayListAdapter.setList(mHistoryTodayList);
                }else{
                    if (!NetworkUtils.isConnectInternet(HistoryTodayListActivity.this)) 
                        mLoadingView.setLoading("网络开小差");
                    else
                        mLoadingView.setLoading(false);
                }
            }
        });
    }
    
    private void initView() {
       
    }

    /**
     * 历史上的今天列表item
     */
    public class HistoryTodayListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The adapter's own copy of the rows; it is set here and never reassigned, so getCount's
         * null check falls through to size().
         */
        private List<HistoryToday> list = new ArrayList<HistoryToday>();
        private DisplayImageOptions options;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        /**
         * Pixel sizes read once from resources: dimen_2 and dimen_10 place the tip icon, and
         * dimen_02 and dimen_8 size the left line in setLineLeftLayoutParams.
         */
        private int dimen_02;
        private int dimen_2;
        private int dimen_8;
        private int dimen_10;
        /**
         * Throws ClassCastException unless the context passed in is the App instance.
         */
        public HistoryTodayListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            options = ((App)context).getOptions();
            dimen_02 = context.getResources().getDimensionPixelSize(R.dimen.dimen_02);  
            dimen_2 = context.getResources().getDimensionPixelSize(R.dimen.dimen_2);  
            dimen_8 = context.getResources().getDimensionPixelSize(R.dimen.dimen_8);  
            dimen_10 = context.getResources().getDimensionPixelSize(R.dimen.dimen_10);  
        }
    
        /**
         * Replaces the contents rather than appending; with null the old rows are removed but
         * notifyDataSetChanged is skipped.
         */
        public void setList(List<HistoryToday> result) {
            list.clear();
            if (result != null) {
                list.addAll(result);
                notifyDataSetChanged();
            }
        }
        
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }
        
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        
        @Override
        public HistoryToday getItem(int position) {
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Every position is reported as content, so getView takes the content branch for each row.
         */
        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_CONTENT;
        }
        
        /**
         * Reuses convertView through the holder stored in its tag, so the tag's holder class must
         * match the row type; the two branches store different holder classes.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContentViewHolder contentViewHolder = null;
            TitleViewHolder titleViewHolder = null;
            View view = null;
            HistoryToday historyToday = list.get(position);
            int type = getItemViewType(position);
            if(type == VIEW_TYPE_TITLE){
                if (convertView == null) {
                    titleViewHolder = new TitleViewHolder();
                    view = inflater.inflate(R.layout.historytoday_list_title_layout, null);
                    titleViewHolder.titleTv = (TextView) view.findViewById(R.id.titleTv);
                    
                    view.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                    view = convertView;
                }
                
                titleViewHolder.titleTv.setText(month_c+ "月" + day_c+"日"+historyToday.getContent());
                
            }else if(type == VIEW_TYPE_CONTENT){
                if (convertView == null) {
                    contentViewHolder = new ContentViewHolder();
                    view = inflater.inflate(R.layout.historytoday_list_item_layout, null);
                    contentViewHolder.lineLeftV = view.findViewById(R.id.line_left_v);
                    contentViewHolder.lineBottomV = view.findViewById(R.id.line_bottom_v);
                    contentViewHolder.contentTv = (TextView) view.findViewById(R.id.content_tv);
                    contentViewHolder.tip = (ImageView) view.findViewById(R.id.tip_iv);
                    
                    view.setTag(contentViewHolder);
                } else {
                    contentViewHolder = (ContentViewHolder) convertView.getTag();
                    view = convertView;
                }
                
                contentViewHolder.contentTv.setText(historyToday.getContent());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The top margin lines the tip icon up with the first text line: with a 40 px line
                // height it is dimen_10 plus 12 px (40 × 0.3, truncated by the int cast).
                params.setMargins(dimen_2, dimen_10+(int) (contentViewHolder.contentTv.getLineHeight()*0.3), 0, 0);
                contentViewHolder.tip.setLayoutParams(params);
                
                // The bottom divider is hidden on the last row and on any row followed by a title;
                // with three rows, positions 0 and 1 show it and position 2 hides it.
                if(position == getCount()-1){
                    contentViewHolder.lineBottomV.setVisibility(View.GONE);
                }else{
                    // position + 1 stays in range because the last position was handled above.
                    int nextType = getItemViewType(position+1);
                    if(nextType == VIEW_TYPE_TITLE){
                        contentViewHolder.lineBottomV.setVisibility(View.GONE);
                    }else{
                        contentViewHolder.lineBottomV.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            return view;
        }
        
        /**
         * Gives the left line a width of dimen_02, the passed height and a left margin of dimen_8,
         * using RelativeLayout params.
         */
        private void setLineLeftLayoutParams(ContentViewHolder viewHolder, int height){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimen_02, height);
            layoutParams.setMargins(dimen_8, 0, 0, 0);
            viewHolder.lineLeftV.setLayoutParams(layoutParams);
        }
        
        private class TitleViewHolder{
            TextView titleTv;
        }
        
        private class ContentViewHolder{
            View lineLeftV;
            View lineBottomV;
            TextView contentTv;
            ImageView tip;
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; the list is
     * static and synchronized, so the record is shared by every listener instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ImageView imageView = (ImageView) view;
            // A null bitmap is skipped and not recorded, so a later successful load of the same
            // URI still fades in.
            if (loadedImage != null) {
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
  
}
