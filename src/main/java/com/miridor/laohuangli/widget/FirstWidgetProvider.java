/*
 * Draws the first home-screen widget: today's date, weekday, lunar date and the day's should and
 * avoid text, on a green or red layout picked by CalendarUtils.getDayColor. Every broadcast the
 * provider gets redraws all its instances through the static updateWidget, then starts
 * FirstWidgetService unless the broadcast is a delete that leaves no instance. updateWidget takes
 * the day record from the shared DatabaseHelper through DayInfoDao and the colour key from the
 * LunarConverter result and the weekday.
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
import com.miridor.laohuangli.db.DayInfoDao;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.data.LunarConverter;
import com.miridor.laohuangli.service.FirstWidgetService;
import com.miridor.laohuangli.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirstWidgetProvider extends AppWidgetProvider {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Runs for every action, delete included, before the service is handled.
		updateWidget(context);
		// A delete starts the service only while getAppWidgetIds still returns instances of this
		// provider; any other action always starts it.
		if (!AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())
				|| AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, FirstWidgetProvider.class)).length > 0) {
			context.startService(new Intent(context,FirstWidgetService.class));
		}
	}
	
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Starting a service that is already running only delivers another start command to it.
		context.startService(new Intent(context, FirstWidgetService.class));
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// super.onReceive dispatches here; onReceive starts the service again only while other
		// instances remain.
		context.stopService(new Intent(context, FirstWidgetService.class));
		super.onDeleted(context, appWidgetIds);
	}

	public static void updateWidget(Context context){
		Date mDate = new Date();
		SimpleDateFormat sfdf = new SimpleDateFormat("yyyy-MM-dd");//dateFormat
		String date2 = sfdf.format(mDate);
		// Splitting the formatted date yields year, month and day, e.g. "2015-03-08" gives "2015",
		// "03", "08", and parseInt("03") is 3.
		String year = date2.split("-")[0];
		String month = date2.split("-")[1];
		String day = date2.split("-")[2];
		
		// Outside 2010 to 2018 nothing is looked up or drawn, and the widget keeps whatever it
		// showed before.
		if(Integer.parseInt(year)<2010||Integer.parseInt(year)>2018){ 
			return ;
		}
		
		com.miridor.laohuangli.data.DayInfo dayInfo = DayInfoDao.getDayInfo(DatabaseHelper.getInstance(context), date2);
		LunarConverter lunarConverter = new LunarConverter();
		String currentDayLunar = lunarConverter.toLunarDate(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day), false);
		
		System.out.println("SecondWidgetProvider lunarDate= "+currentDayLunar);
		// Keeps the non-empty side of a dash, e.g. "-X" becomes "X" and "A-B" becomes "A", before
		// it is used as the colour key.
		if(currentDayLunar.contains("-")){
			if(currentDayLunar.split("-")[0].equals("")){
				currentDayLunar = currentDayLunar.split("-")[1];
			}else{
				currentDayLunar = currentDayLunar.split("-")[0];
			}
		}
		
		String weekday[] = CalendarUtils.getWeekInfo(date2);
		// The returned flag picks the layout below: "GREEN" selects the green one and every other
		// value the red one.
		String flag = CalendarUtils.getDayColor(currentDayLunar, weekday[0]);
		
		RemoteViews rv;
		if(flag.equals("GREEN")){
			rv = new RemoteViews(context.getPackageName(),
					R.layout.firstappwidgetproider);
		}else{
			rv = new RemoteViews(context.getPackageName(),
					R.layout.firstappwidgetproider_red);
		}
		
		rv.setTextViewText(R.id.date, date2);
		rv.setTextViewText(R.id.weekday, weekday[0]);
		// Shows only the last four characters of the stored lunar date string.
		rv.setTextViewText(R.id.lunar, dayInfo.getLunarDate().substring(dayInfo.getLunarDate().length() -4,dayInfo.getLunarDate().length()));
		rv.setTextViewText(R.id.should_content, dayInfo.getShould());
		rv.setTextViewText(R.id.avoid_content, dayInfo.getAvoid());
		
		// Tapping the root layout opens MainActivity.
		rv.setOnClickPendingIntent(R.id.RelativeLayout1, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		
		ComponentName thisWidget = new ComponentName(context, FirstWidgetProvider.class);
		
		// Updating by ComponentName sends the same views to every instance of this provider.
		manager.updateAppWidget(thisWidget, rv);
	}
	
}
