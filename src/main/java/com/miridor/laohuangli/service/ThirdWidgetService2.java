/*
 * Keeps a home-screen app widget in step with the clock. A started service registers a receiver
 * for date, time, timezone and minute-tick broadcasts, and each of these rebuilds the whole
 * widget. The rebuild reads today as a "yyyy-MM-dd" string and looks up its almanac and ganzhi
 * rows. It derives the weekday and lunar text, picks a green or red layout, wires click intents,
 * and shows either the upcoming-matters list or an empty view. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it only lives while the service runs.
 */
package com.miridor.laohuangli.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.AddRemindActivity;
import com.miridor.laohuangli.activity.WelcomeActivity;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.GanZhiDB;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.GanZhi;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.ThirdWidgetProvider2;
import com.miridor.laohuangli.provider.widgetservice.ThirdWidgetRemoteViewsService;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ThirdWidgetService2 extends Service {
	/**
	 * Action set on the broadcast template sent to ThirdWidgetProvider2 when a list item in the
	 * widget is tapped.
	 */
	public static final String COLLECTION_VIEW_ACTION = "com.miridor.laohuangli.ITEM_CLICK";
	TimePickerBroadcast mTimePickerBroadcast;
	@Override
	public IBinder onBind(Intent intent) {
		
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		
		if(mTimePickerBroadcast == null){
			mTimePickerBroadcast = new TimePickerBroadcast();
		}
		// ACTION_TIME_TICK is delivered only to receivers registered in code, which is why
		// registration happens here rather than in the manifest.
		registerReceiver();
		super.onCreate();
	}
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimePickerBroadcast, intentFilter);
		
	}
	/**
	 * Returns whatever MatterDB.queryAll yields; the empty list created first is replaced by the
	 * query result, and the helper is closed before returning.
	 */
	public static ArrayList<Matter> QueryAllMatter(Context context){
		ArrayList<Matter> allMatters = new ArrayList<Matter>();
		
		MatterDbHelper matterDbHelper = MatterDbHelper.getDbHelper(context);
		
		allMatters = MatterDB.queryAll(matterDbHelper);
		matterDbHelper.close();
         return allMatters;
	}
	
	
	public class TimePickerBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts without an action are ignored.
			if(action == null){
				return;
			}
			if (action.equals(Intent.ACTION_DATE_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
					|| action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_TIME_TICK)) {
				// With TIME_TICK included, the widget is rebuilt about once a minute while the
				// service is alive.
				ThirdWidgetService2.updateThridWidget(context);
			}
			
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver added in onCreate so it does not outlive the service.
		if(mTimePickerBroadcast != null){
		    unregisterReceiver(mTimePickerBroadcast);
		}
	}
	
	/**
	 * Splits a "yyyy-MM-dd" string into three integers and gets the lunar date from LunarCalendar
	 * with the final flag true. The main holiday text is then prefixed with the lunar month name.
	 * Input with fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric
	 * parts throw NumberFormatException.
	 */
	private static CharSequence getNongLi(String dateStr,Context context){
		String[] dateYMD = dateStr.split("-");
		String yearStr = dateYMD[0];
		String monthStr = dateYMD[1];
		String dayStr = dateYMD[2];
		
		LunarCalendar lunarCalendar = new LunarCalendar(context);
		DateBean lunarDate = lunarCalendar.getLunarDate(Integer.valueOf(yearStr), Integer.valueOf(monthStr), Integer.valueOf(dayStr), true);
		
		HolidayUtil holidayUtil = HolidayUtil.getInstance();
		String festival = holidayUtil.getMainHoliday(lunarDate);
        if(festival.contains("月")){ //如果节日名称中包含 “月”，说明这个是月的第1天
        	festival = "初一";
        }
        String lunarMonth = lunarCalendar.getLunarMonth();
        if(lunarMonth.equals("十一月") || lunarMonth.equals("十二月")){
        }
        // getLunarMonth is read after getLunarDate, so it reflects the date computed on that same
        // LunarCalendar instance.
        festival = lunarCalendar.getLunarMonth() + festival;
		return festival;
	}
	
	/**
	 * Rebuilds every instance of the ThirdWidgetProvider2 widget from the current system date and
	 * stored matters. The receiver calls it, and it is public static so other code can trigger a
	 * refresh.
	 */
	public static void updateThridWidget(Context context){
		
		ArrayList<Matter> allMatters = new ArrayList<Matter>();
		allMatters = QueryAllMatter(context);
		
		/***系统时间****/
		Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String systemDate = simpleDateFormat.format(date);
        
        String[] dateYMD = systemDate.split("-");
		String yearStr = dateYMD[0];
		String monthStr = dateYMD[1];
		String dayStr = dateYMD[2];
		
		/******黄历内容*******/
		LaoHuangLiDbHelper laoHuangLiDbHelper = LaoHuangLiDbHelper.getDbHelper(context);
		ChinaAlmanac huangLiDB = HuangLiDB.queryContent(laoHuangLiDbHelper, systemDate);
		
		// Both lookups use the same helper and today's date string, and the ganzhi is attached to
		// the almanac object.
		GanZhi ganzhi = GanZhiDB.queryGanZhi(laoHuangLiDbHelper, systemDate);
		huangLiDB.setGanZhi(ganzhi);
		
		String[] dateStrconvertWeek = ChinaAlmanacUtil.convertWeek(systemDate);
		String convertWeek = dateStrconvertWeek[0];
		CharSequence  nongli = getNongLi(systemDate,context);
		
		/**农历**/
	    LunarCalendar lunarCalendar = new LunarCalendar(context);
	    // A second lunar lookup with the flag false, separate from the one in getNongLi, used only
	    // to choose the layout colour.
	    DateBean lunarDate = lunarCalendar.getLunarDate(Integer.parseInt(yearStr), Integer.parseInt(monthStr), Integer.parseInt(dayStr), false);
		
		HolidayUtil holidayUtil = HolidayUtil.getInstance();
		String festival = holidayUtil.getMainHoliday(lunarDate);
		System.out.println("SecondWidgetProvider lunarDate= "+festival);
		
		// A holiday string can join names with "-". The first non-empty side is kept: "-X" yields
		// "X", and "A-B" yields "A".
		if(festival.contains("-")){
			String[] split = festival.split("-");
			if(split[0].equals("")){
				festival = split[1];
			}else{
				festival = split[0];
			}
		}
		/***背景***/
		RemoteViews updateViews = null;
		String typday  = ChinaAlmanacUtil.getColor(festival, dateStrconvertWeek[0]);
		// Only the exact string "GREEN" selects the green layout; any other result falls back to
		// the red one.
		if(TextUtils.equals("GREEN", typday)){
			 updateViews = new RemoteViews(context.getPackageName(), R.layout.thirdappwidgetproider2);  
		}else{
			updateViews = new RemoteViews(context.getPackageName(), R.layout.thirdappwidgetproider2_red); 
		}
		/**设置跳转***/
		//首页
		Intent intent = new Intent(context, WelcomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		updateViews.setOnClickPendingIntent(R.id.rl_time, pendingIntent);
		//添加提醒页
		Intent addremind= new Intent(context, AddRemindActivity.class);
		// Both PendingIntents use request code 0, but they target different activities, so they
		// stay distinct.
		PendingIntent pendingaddremind = PendingIntent.getActivity(context, 0, addremind, 0);
		updateViews.setOnClickPendingIntent(R.id.iv_add, pendingaddremind);
		
		/**********是否开启繁体字***********/
		int language = PreferenceUtil.getLanguage(context);
		// A language value of 1 converts date, weekday and lunar text to traditional characters
		// before they are placed on the views.
		if(language == 1){
			systemDate = ChineseUtils.toTraditional(systemDate);
			convertWeek = ChineseUtils.toTraditional(convertWeek);
			nongli = ChineseUtils.toTraditional(nongli.toString());
		}
		
		
		updateViews.setTextViewText(R.id.date, systemDate);
		updateViews.setTextViewText(R.id.weekday, convertWeek);
		updateViews.setTextViewText(R.id.lunar, nongli);

		
		// Matters with getDaysBetween below zero are dropped. The filtered list only decides
		// visibility, and the rows themselves come from ThirdWidgetRemoteViewsService.
		if(allMatters != null && allMatters.size() > 0){
			ArrayList<Matter> presentAllMatters1 = new ArrayList<Matter>();
			for (int i = 0; i < allMatters.size(); i++) {
				int daysBetween = DateUtil.getDaysBetween(allMatters.get(i));
				if(daysBetween >= 0){
					presentAllMatters1.add(allMatters.get(i));
				}
			}
			if(presentAllMatters1.size() > 0){
				Intent intentService = new Intent(context, ThirdWidgetRemoteViewsService.class);
				updateViews.setRemoteAdapter(R.id.listView, intentService);
				
				Intent clickIntent = new Intent(context, ThirdWidgetProvider2.class);    
				clickIntent.setAction(COLLECTION_VIEW_ACTION);
				// FLAG_UPDATE_CURRENT keeps one broadcast PendingIntent, and the fill-in intent of
				// each list row is merged into this template.
				PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 
			              0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
				
				updateViews.setPendingIntentTemplate(R.id.listView, pendingIntent2);  
				updateViews.setViewVisibility(R.id.listView, View.VISIBLE);
				 updateViews.setViewVisibility(R.id.no_data, View.GONE);
			}else {
				updateViews.setViewVisibility(R.id.listView, View.GONE);
				updateViews.setViewVisibility(R.id.no_data, View.VISIBLE);
			}
 
		}else {
			updateViews.setViewVisibility(R.id.listView, View.GONE);
			updateViews.setViewVisibility(R.id.no_data, View.VISIBLE);
		}
		
		
		ComponentName compThis = new ComponentName(context, ThirdWidgetProvider2.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Tells the list adapters of all widget ids to reload their data, then pushes the freshly
		// built views to those instances.
		manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(compThis), R.id.listView);
		
		manager.updateAppWidget(compThis, updateViews);
	}
}
