/*
 * Draws the second widget: weekday, year and month, day number, lunar day, the current shichen
 * with its entry from ShichenDao, a zodiac image and the should and avoid text, on a green or red
 * layout. Every broadcast redraws all instances through the static updateWidget and then starts
 * SecondWidgetService, and onDeleted stops that service. updateWidget reads DayInfoDao and
 * ShichenDao through the shared DatabaseHelper and picks the colour from the LunarConverter result
 * and the weekday.
 */
package com.miridor.laohuangli.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.CalendarUtils;
import com.miridor.laohuangli.data.DayInfo;
import com.miridor.laohuangli.db.ShichenDao;
import com.miridor.laohuangli.db.DayInfoDao;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.data.LunarConverter;
import com.miridor.laohuangli.service.SecondWidgetService;
import com.miridor.laohuangli.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SecondWidgetProvider extends AppWidgetProvider {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		updateWidget(context);
		// Runs after super.onReceive, so for a delete it comes after the stop in onDeleted.
		context.startService(new Intent(context,SecondWidgetService.class));
	}
	
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}


	/**
	 * Maps an hour from 0 to 23 to an index 0 to 11 in two-hour steps that begin at 1, e.g. 14
	 * gives 7; hours 23 and 0, and any value out of range, give 0.
	 */
	public static int getShichenIndex(int hour){
		int shichenIndex=0;
		if(hour>=1&&hour<3){
			shichenIndex=1;
		}else if(hour>=3&&hour<5){
			shichenIndex=2;
		}else if(hour>=5&&hour<7){
			shichenIndex=3;
		}else if(hour>=7&&hour<9){
			shichenIndex=4;
		}else if(hour>=9&&hour<11){
			shichenIndex=5;
		}else if(hour>=11&&hour<13){
			shichenIndex=6;
		}else if(hour>=13&&hour<15){
			shichenIndex=7;
		}else if(hour>=15&&hour<17){
			shichenIndex=8;
		}else if(hour>=17&&hour<19){
			shichenIndex=9;
		}else if(hour>=19&&hour<21){
			shichenIndex=10;
		}else if(hour>=21&&hour<23){
			shichenIndex=11;
			
		}
		return shichenIndex;
	}
	
	public static void updateWidget(Context context){
		String shichen[]={"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
		Date mDate = new Date();
		SimpleDateFormat sfdf = new SimpleDateFormat("yyyy-MM-dd");//dateFormat
		// "HH" gives a 24-hour value 00 to 23, which the shichen index needs.
		SimpleDateFormat sfdfhour = new SimpleDateFormat("HH");
		String date2 = sfdf.format(mDate);
		String year = date2.split("-")[0];
		String month = date2.split("-")[1];
		String day = date2.split("-")[2];
		String hour = sfdfhour.format(mDate);
		
		// Outside 2010 to 2018 nothing is looked up or drawn, and the widget keeps its old
		// content.
		if(Integer.parseInt(year)<2010||Integer.parseInt(year)>2018){
			return ;
		}
		
		DatabaseHelper h = DatabaseHelper.getInstance(context);
		DayInfo dayInfo = DayInfoDao.getDayInfo(h, date2);
		// The list is indexed by the shichen index below, so it needs an entry for the current
		// period.
		ArrayList<String> shichenRet = ShichenDao.getShichenList(h, date2);
		
		String[] weekday = CalendarUtils.getWeekInfo(date2);
		// For "2015-03-08" these give "2015-03" and "08"; parseInt later shows the day as "8".
		String yearMonth = date2.substring(0, 7);//取年月
		String cou = date2.substring(8,date2.length());//取日期
		// Only the last four characters of the stored lunar date are shown.
		String dayNong = dayInfo.getLunarDate().substring(dayInfo.getLunarDate().length() -4,dayInfo.getLunarDate().length());
		
		
		LunarConverter lunarConverter = new LunarConverter();
		String currentDayLunar = lunarConverter.toLunarDate(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day), false);
		System.out.println("SecondWidgetProvider lunarDate= "+currentDayLunar);
		// Keeps the non-empty side of a dash, e.g. "-X" becomes "X" and "A-B" becomes "A".
		if(currentDayLunar.contains("-")){
			if(currentDayLunar.split("-")[0].equals("")){
				currentDayLunar = currentDayLunar.split("-")[1];
			}else{
				currentDayLunar = currentDayLunar.split("-")[0];
			}
		}
		
		String flag = CalendarUtils.getDayColor(currentDayLunar, weekday[0]);
		System.out.println("SecondWidgetProvider flag="+flag);
		
		int intThisHour = getShichenIndex(Integer.parseInt(hour));
		RemoteViews rv;
		String shengxiao ="";
		if(flag.equals("GREEN")){
			rv = new RemoteViews(context.getPackageName(),
					R.layout.secondappwidgetproider);
			// The suffix picks the image name that matches the layout colour, and only the first
			// returned name is used.
			shengxiao = CalendarUtils.getShengxiaoImageNames(dayInfo,"_green")[0];
		}else{
			rv = new RemoteViews(context.getPackageName(),
					R.layout.secondappwidgetproider_red);
			shengxiao = CalendarUtils.getShengxiaoImageNames(dayInfo,"_red")[0];
		}
		rv.setTextViewText(R.id.weekday, weekday[0]);
		rv.setTextViewText(R.id.date, yearMonth);
		rv.setTextViewText(R.id.count, ""+Integer.parseInt(cou));
		rv.setTextViewText(R.id.nongli, "农历"+dayNong);
		// Shows the period's character from the table, then "时" and the stored entry for the same
		// index.
		rv.setTextViewText(R.id.shichen, shichen[intThisHour]+"时 "+shichenRet.get(intThisHour));
		// getDrawableId turns the image name chosen above into a drawable resource id.
		rv.setImageViewResource(R.id.ca_shengxiaoic_tv, CalendarUtils.getDrawableId(shengxiao));//12生肖图片
		rv.setTextViewText(R.id.should_content, dayInfo.getShould());//宜
		rv.setTextViewText(R.id.avoid_content, dayInfo.getAvoid());//忌

		rv.setOnClickPendingIntent(R.id.RelativeLayout1, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		
		ComponentName thisWidget = new ComponentName(context, SecondWidgetProvider.class);
		
		// Updating by ComponentName sends these views to every instance of this provider.
		manager.updateAppWidget(thisWidget, rv);
	}
	
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		context.stopService(new Intent(context, SecondWidgetService.class));
		super.onDeleted(context, appWidgetIds);
	}
}
