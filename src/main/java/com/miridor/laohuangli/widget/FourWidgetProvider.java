/*
 * Backs the fourth widget, where each instance shows one matter: its text, date, weekday and a day
 * count. Rows of table matter in fourwidget.db, opened through FourWidgetDbHelper, tie a matter
 * uid to an appWidgetid. onReceive only starts FourWidgetService; updateWidget draws one instance
 * from texts its caller supplies, and clearWidget swaps in the deleted layout. deleteMatter and
 * updateMatter change rows by uid and broadcast "com.miridor.laohuangli.fourwidget" when a row
 * existed, while onDeleted removes the rows of removed instances. formatMatterDate and getWeekday
 * build display strings.
 */
package com.miridor.laohuangli.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.data.LunarCalendar;
import com.miridor.laohuangli.commonutils.DateUtils;
import com.miridor.laohuangli.db.FourWidgetDbHelper;
import com.miridor.laohuangli.service.FourWidgetService;
import com.miridor.laohuangli.ui.activity.MatterActivity;
import com.miridor.laohuangli.ui.widget.lunar.Lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FourWidgetProvider extends AppWidgetProvider {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Nothing is drawn on receive; every broadcast except delete and disable only starts FourWidgetService.
		String action = intent.getAction();
		if (!AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
				&& !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			context.startService(new Intent(context,FourWidgetService.class));
		}
	}

	/**
	 * Updates only the given instance; days is written as its decimal text, and a tap opens
	 * MatterActivity.
	 */
	public static void updateWidget(Context context,AppWidgetManager appWidgetManager,
			int appWidgetId,String matterText,String dateText,int days,String weekText){
		
		RemoteViews widget_layout = new RemoteViews(context.getPackageName(),
                R.layout.fourappwidgetprovider);
		
		widget_layout.setTextViewText(R.id.week, weekText);	
		widget_layout.setTextViewText(R.id.matter, matterText);
		widget_layout.setTextViewText(R.id.date, dateText);
		widget_layout.setTextViewText(R.id.days_content, days+"");
		
		widget_layout.setOnClickPendingIntent(R.id.RelativeLayout1, PendingIntent.getActivity(context, 0, new Intent(context, MatterActivity.class),0));
		
		appWidgetManager.updateAppWidget(appWidgetId, widget_layout);
	}
	
	/**
	 * Replaces one instance's views with the deleted layout, which sets no texts and no click
	 * handler.
	 */
	public static void clearWidget(Context context,int appWidgetId){
		
		RemoteViews widget_layout = new RemoteViews(context.getPackageName(),
                R.layout.deletefourappwidgetprovider);
		
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(appWidgetId, widget_layout);
	}
	
	public static void deleteMatter(Context mContext,LunarCalendar matter){
		int appWidgetId = 0;
			
		FourWidgetDbHelper dbHelper = new FourWidgetDbHelper(mContext,"fourwidget.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// COUNT(*) always returns exactly one row, so moveToLast lands on it and column 0 holds
		// the count.
		Cursor cursor = db.rawQuery("SELECT COUNT(*)FROM matter " + " WHERE uid =?", new String[] {String.valueOf(matter.getUid())});
		cursor.moveToLast();
		long matterSize = cursor.getLong(0);//查询存在的事项提醒的数量
		cursor.close();
			
		if(matterSize>0){//查询事项提醒，获得相应事项的appWidgetId，并且清空桌面
			// One matter can be bound to several instances; each matching row clears its own
			// widget.
			Cursor cursorAppWidgetid = db.rawQuery("select * from matter " + " WHERE uid =?", new String[] {String.valueOf(matter.getUid())});
			while(cursorAppWidgetid.moveToNext()){
				appWidgetId = cursorAppWidgetid.getInt(cursorAppWidgetid.getColumnIndex("appWidgetid"));
				clearWidget(mContext,appWidgetId);
			}
			cursorAppWidgetid.close();
		}
		
		// The read handle is closed before writing; getWritableDatabase opens the database again.
		db.close();
			
		// Rows are deleted only after their widgets have been cleared, since clearing needs the
		// appWidgetid read from them.
		if(matterSize>0){//删除对应uid的事项提醒
			Log.i("sumSize",""+matterSize);
			String deleteMatter = "DELETE FROM matter WHERE uid =?";
                
			SQLiteDatabase db2 = dbHelper.getWritableDatabase();
			db2.execSQL(deleteMatter, new Object[] {String.valueOf(matter.getUid())});
			db2.close();

			// The broadcast is sent only when at least one row with this uid existed.
			Intent deleteIntent = new Intent("com.miridor.laohuangli.fourwidget");
			mContext.sendBroadcast(deleteIntent);
			
		}
			
		
	}
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	
	public static void updateMatter(Context mContext,LunarCalendar matter){
			
			FourWidgetDbHelper dbHelper = new FourWidgetDbHelper(mContext,"fourwidget.db", null, 1);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT COUNT(*)FROM matter " + " WHERE uid =?", new String[] {String.valueOf(matter.getUid())});
			cursor.moveToLast();
			long matterSize = cursor.getLong(0);//查询存在的事项提醒的数量
			cursor.close();
			
			// Only existing rows with this uid are rewritten; their appWidgetid column is left as
			// it is.
			if(matterSize>0){
				SQLiteDatabase db2 = dbHelper.getWritableDatabase();
				
                String updateMatter = "UPDATE matter SET " + "matter =?," + 
                		"date =?," + 
                		"calendar =?," +
                		"category =?," +
                		"top =?," +
						"repeat =?," +
						"status =?," +
						"good =?," +
						"bad =?," +
						"remark =?,"+ 
						"hour =?," +
						"min =?," +
                    	"lunaryear =?," +
						"lunarmonth =?," +
						"lunarday =?" +
						" WHERE uid =?";
                // Values bind in the same order as the placeholders, with the uid last for the
                // WHERE clause; String.valueOf turns a null object into the text "null".
                db2.execSQL(updateMatter, new Object[] {
                		String.valueOf(matter.getMatter()),
                		String.valueOf(matter.getDate()),
                		String.valueOf(matter.getCalendar()),
                		String.valueOf(matter.getCategory()),
                		String.valueOf(matter.getTop()),
                		String.valueOf(matter.getRepeat()),
                		String.valueOf(matter.getStatus()),
                		String.valueOf(matter.getGood()),
                		String.valueOf(matter.getBad()),
                		String.valueOf(matter.getRemark()),
                		String.valueOf(matter.getHour()),
                		String.valueOf(matter.getMin()),
                		String.valueOf(matter.getLunarYear()),
                		String.valueOf(matter.getLunarMonth()),
                		String.valueOf(matter.getLunarDay()),
                		String.valueOf(matter.getUid())});
			}
			db.close();
			
			if(matterSize>0){
				Intent updateIntent = new Intent("com.miridor.laohuangli.fourwidget");
				mContext.sendBroadcast(updateIntent);
			}
			
	}
	
	/**
	 * Returns null when the calendar value is neither 0 nor 1.
	 */
	public static String formatMatterDate(LunarCalendar matter,Context mContext) {
		String ret = null; 
		String month, day, hour, minute;
		
		String date = matter.getDate();
		int intMonth = matter.getLunarMonth();
		int intDay = matter.getLunarDay();
		if(intMonth<10) month = "0"+intMonth;
		else		    month = ""+intMonth;
		if(intDay<10)   day = "0"+intDay;
		else		    day = ""+intDay;
		if(matter.getHour()<10)
			 hour = "0"+matter.getHour();
		else hour = ""+matter.getHour();
		if(matter.getMin()<10)
			 minute = "0"+matter.getMin();
		else minute = ""+matter.getMin();
		
	    if (matter.getCalendar() == 0) {//solar
	    	// Solar dates keep the first ten characters, the yyyy-MM-dd part of the formatted
	    	// date.
	    	ret = DateUtils.formatDate(matter.getDate(),"yyyy-MM-dd HH:mm").substring(0, 10);
	    }
	    if (matter.getCalendar() == 1) {//lunar
	    	String[] months = mContext.getResources().getStringArray(R.array.date_picker_lunar_month);
	    	int isLeapMonth = matter.getStatus();
	    	String[] days = mContext.getResources().getStringArray(R.array.date_picker_lunar_day);
	    	// Integer.MIN_VALUE here means the lunar year has no leap month.
	    	int leapMonth = Lunar.getLeapMonth(matter.getLunarYear());
				
			boolean hasLeapMonth = (leapMonth != Integer.MIN_VALUE);
			if (hasLeapMonth) {
				// For leapMonth 1 to 12, (leapMonth + 12) % 13 is leapMonth - 1, the regular month
				// the leap one repeats; e.g. leapMonth 6 uses months[5] after the R.string.run
				// prefix.
				String leapMonthText = mContext.getResources().getString(R.string.run) + months[(leapMonth + 12) % 13];
				// Shifts the names from index leapMonth up one slot, so the month array must hold
				// at least 13 entries.
				for (int i = 11; i >= leapMonth; i--) {
		        	months[i + 1] = months[i];
		        }
		        months[leapMonth] = leapMonthText;
		        // With leap month 6, a leap matter in month 6 becomes 7 and then index 6, the leap
		        // label; a regular month 8 becomes 9 and then index 8, where the eighth name now
		        // sits; a regular month 6 stays and maps to index 5.
		        if (isLeapMonth == 1) {
					intMonth++;
				}
				else if (isLeapMonth == 0) {
					if (intMonth > leapMonth){
						intMonth++;
					} 
				}
			}
			intMonth--;
			String monthText = months[intMonth];
			// Lunar day 1 maps to index 0 of the day names.
			String dayText   = days[intDay-1];
			
			// The lunar year is put into the resource format string, and month and day names
			// follow it.
			String y = String.format(mContext.getResources().getString(
					R.string.matter_calendar_lunar_date_format), matter.getLunarYear());
			ret = y + monthText + dayText;
			
	    }
	    return ret;
	} 
	
	/**
	 * Parses a yyyy-MM-dd date and returns its full weekday name in the default locale, or "" when
	 * parsing fails.
	 */
	public static String getWeekday(String dateObject){
		
		Date dateObj;
		String weekText ="";
		String  format="yyyy-MM-dd";
		try {
			dateObj = new SimpleDateFormat(format).parse(dateObject);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE"); 
			weekText = simpleDateFormat.format(dateObj);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		
		return weekText;
	}
	
	/**
	 * Removes rows of the deleted instances and stops the service once no rows remain. onReceive
	 * does not start it again for this broadcast.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		int appWidgetId = 0;
		Log.i("appWidgetId", ""+appWidgetIds[0]);
		FourWidgetDbHelper dbHelper = new FourWidgetDbHelper(context,"fourwidget.db", null, 1);
		
		// Each removed instance's rows are deleted, with a writable database opened and closed for
		// every id.
		for (int i = 0; i < appWidgetIds.length; i++) {
			appWidgetId = appWidgetIds[i];
            String deleteMatter = "DELETE FROM matter WHERE appWidgetid ='"+appWidgetId+"'";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(deleteMatter);
            db.close();
		}
		
		
		
		
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts rows across the whole table, so rows of any remaining instance keep the service
        // running.
        Cursor cursor = db.rawQuery("SELECT COUNT(*)FROM matter ", null);
		cursor.moveToLast();
		long matterSize = cursor.getLong(0);//查询存在的事项提醒的数量
		cursor.close();
		db.close();
			
		if(matterSize==0){//没有剩余的事项提醒，停止服务
			context.stopService(new Intent(context, FourWidgetService.class));
		}
		
		
	
		
		super.onDeleted(context, appWidgetIds);
	}
}
