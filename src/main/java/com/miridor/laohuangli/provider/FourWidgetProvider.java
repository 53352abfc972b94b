/*
 * Keeps home-screen widgets that each show one Matter record in step with a SQLite table named
 * matter in fourwidget.db, whose rows link a record uid to an appWidgetid. Static helpers are
 * called from outside the provider: updateAppWidget draws one instance, sentReiver blanks the
 * widgets of a removed record and deletes its rows, UpdateMatter rewrites a changed record, and
 * DATE and convertWeek build the date and weekday text. sentReiver and UpdateMatter act only when
 * a row with the record's uid exists, and then send the com.miridor.laohuangli.fourwidget
 * broadcast. onDeleted drops the rows of removed instances and stops FourWidgetService once the
 * table is empty.
 */
package com.miridor.laohuangli.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.db.FourWidgetDB;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.service.FourWidgetService;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// 继承AppWidgetProvider类
public class FourWidgetProvider extends AppWidgetProvider {

	
	/**
     * 每次窗口小部件被点击更新都调用一次该方法
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first routes the broadcast to onUpdate or onDeleted. The service is then
        // started for every broadcast except deletions and disabling.
        super.onReceive(context, intent);
        
        // The action is checked after super.onReceive because a delete broadcast has already run
        // onDeleted, which may have stopped the service, and starting it here would undo that.
        String action = intent.getAction();
        if (!AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
        //启动更新小部件的服务
        Intent intent1=new Intent(context, FourWidgetService.class);
        context.startService(intent1);
        }
        
        

    }
	
	/**
	 * Fills one instance from values the caller prepares, such as the results of DATE and
	 * convertWeek; count is shown as plain decimal text, e.g. 3 becomes "3".
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId,String text,String Date,int count,String week) {

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.fourappwidgetprovider);
		views.setTextViewText(R.id.week, week);

		views.setTextViewText(R.id.matter, text);
		views.setTextViewText(R.id.date, Date);
		views.setTextViewText(R.id.days_content, count+"");
		
		
		Intent intent= new Intent();
		intent.setClass(context, RemindActivity.class);
		// Request code 0 and flags 0 on the same RemindActivity intent mean every instance shares
		// one PendingIntent.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);  
		views.setOnClickPendingIntent(R.id.RelativeLayout1, pendingintent); 

		// Replaces the whole view of this one instance only; other instances keep what they show.
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
	
	/**
	 * Swaps the instance's whole view for the deletefourappwidgetprovider layout; the instance
	 * itself stays placed and keeps its id.
	 */
	public static void deleteAppWidget(Context context,int appWidgetId){
		
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.deletefourappwidgetprovider);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(appWidgetId, views);
    }
	
	/**
	 * Handles a removed record: each widget bound to its uid is redrawn with the delete layout,
	 * then its rows are deleted and the list broadcast is sent. When no row carries the uid,
	 * nothing is drawn, deleted or broadcast.
	 */
	public static void sentReiver(Context context,Matter matter){
		
		SQLiteOpenHelper dbhHelper4 =new FourWidgetDB(context,"fourwidget.db",null,1);
		SQLiteDatabase db=dbhHelper4.getReadableDatabase();
		long SumSize=0;
		String sql = "SELECT COUNT(*)FROM matter  WHERE uid ='"+matter.getId()+"'";
		Cursor cursor = db.rawQuery(sql,null);
		// COUNT(*) yields exactly one row, so moveToLast lands on it and getLong(0) reads the
		// count.
		cursor.moveToLast(); 
		SumSize= cursor.getLong(0);
		cursor.close();
		
		//删除小部件
		if(SumSize>0){
		String sql4="select * from matter  WHERE uid ='"+matter.getId()+"'";
		Cursor cursor6=db.rawQuery(sql4, null);
		// One record can be bound to several instances, so the appWidgetid of every matching row
		// is redrawn.
		while(cursor6.moveToNext()){
		deleteAppWidget(context,cursor6.getInt(cursor6.getColumnIndex("appWidgetid")));
		}
		cursor6.close();
		}
		db.close();
		
		// The rows are deleted only after the redraw loop, because that loop reads the widget ids
		// from these rows.
		if(SumSize>0){
			Log.i("sumSize",""+SumSize);
			String sql2 = "DELETE FROM matter WHERE uid ='"+matter.getId()+"'";
			 SQLiteDatabase db2 =dbhHelper4.getWritableDatabase();
			 db2.execSQL(sql2);
			 db2.close();
			 
		     //更新列表广播
		     context.sendBroadcast(new Intent("com.miridor.laohuangli.fourwidget"));
		}

		 
		
		 
	}
	
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        
		super.onUpdate(context, appWidgetManager, appWidgetIds);
       

    }
	
	//更新数据
	public static void UpdateMatter(Context context,Matter matter){
		
		// Rewrites the stored copy of a record in place, binding every column as its
		// String.valueOf text, e.g. an int hour of 9 is stored as "9". A record with no row is
		// ignored, so this method never inserts one.
		SQLiteOpenHelper dbhHelper4 =new FourWidgetDB(context,"fourwidget.db",null,1);

		SQLiteDatabase db=dbhHelper4.getReadableDatabase();
		long SumSize=0;
		String sql = "SELECT COUNT(*)FROM matter  WHERE uid ='"+matter.getId()+"'";
		Cursor cursor = db.rawQuery(sql,null);
		cursor.moveToLast(); 
		SumSize= cursor.getLong(0);
		cursor.close();
		
		 if(SumSize>0){
			//直接修改
			String sql1 ="UPDATE matter SET matter =?,date =?,calendar =?,category =?,top =?,repeat =?,status =?,good =?,bad =?,remark =?,hour =?,min =?,lunaryear =?,lunarmonth =?,lunarday =? WHERE uid =?";
			SQLiteDatabase db2 =dbhHelper4.getWritableDatabase();
			 db2.execSQL(sql1, new Object[]{String.valueOf(matter.getMatter()),String.valueOf(matter.getDate()),String.valueOf(matter.getCalendar()),String.valueOf(matter.getCategory()),String.valueOf(matter.getTop()),String.valueOf(matter.getRepeat()),String.valueOf(matter.getStatus()),String.valueOf(matter.getGood()),String.valueOf(matter.getBad()),String.valueOf(matter.getReMark()),String.valueOf(matter.getHour()),String.valueOf(matter.getMin()),String.valueOf(matter.getLunarYear()),String.valueOf(matter.getLunarMonth()),String.valueOf(matter.getLunarDay()),String.valueOf(matter.getId())});
			}
		 
		 db.close();
		 
		 // The broadcast goes out only after a real update, so a record that no widget shows
		 // causes no refresh.
		 if(SumSize>0){
		//更新列表广播
		context.sendBroadcast(new Intent("com.miridor.laohuangli.fourwidget"));
		 }
		
	}
	/**
	 * Builds a record's date label: calendar 0 gives yyyy-MM-dd, calendar 1 gives the formatted
	 * lunar year followed by month and day names, and any other calendar value returns null.
	 */
	public static String DATE(Matter matter,Context context) {
		String Date=null;
		int LunarMonth=matter.getLunarMonth();
		int LunarDay=matter.getLunarDay();
		int hour = matter.getHour();
		String houString;
		if (hour < 10) {
			houString = "0" + hour;
		} else {
			houString = hour + "";
		}
		int min = matter.getMin();
		String minString;

		if (min < 10) {
			minString = "0" + min;
		} else {
			minString = min + "";
		}
		if(matter.getCalendar()==0){
			  // Formatting with the time and keeping the first 10 characters leaves only the date,
			  // e.g. "2020-03-05 14:30" becomes "2020-03-05".
			  Date=DateUtil.long2str(matter.getDate(),"yyyy-MM-dd HH:mm");  
			 Date =Date.substring(0,10);

		  }
		  else if(matter.getCalendar()==1){
			  int dayR=0;
			  String currentMonth;
			  String currentDay;
			  String[] currentday ;
			  currentday = context.getResources().getStringArray(R.array.date_picker_lunar_day);
			  
			  String[] currentmonth = context.getResources().getStringArray(R.array.date_picker_lunar_month);
				// getStatus is read as the leap flag: 1 puts the record in the leap month, 0 in
				// the ordinary month of that number.
				int leapTime = matter.getStatus();
				
				int leap =MyDateHelper.isLunarLeapYear(matter.getLunarYear());
				// Any value other than Integer.MIN_VALUE is taken as the month the leap month
				// follows. With leap 4, the label is the run prefix plus entry 3, entries 4 to 11
				// move up one, and the label lands at index 4; the loop writes index 12, so the
				// month array needs at least 13 entries.
				if(leap!=Integer.MIN_VALUE){
					String run = context.getResources().getString(R.string.run)+currentmonth[(leap+12)%13];
					for(int i=11;i>=leap;i--){
						currentmonth[i+1]=currentmonth[i];
					}
					currentmonth[leap]=run;
					// Turns the 1-based month into a 1-based position in the rebuilt array: with
					// leap 4, leap month 4 gives 5 (the label), ordinary month 6 gives 7, and
					// ordinary month 3 keeps 3 through the dayR==0 fallback.
					if(leapTime==1){
						dayR=LunarMonth+1;
					}else if(leapTime==0){
						 if(LunarMonth >leap) dayR=LunarMonth+1;
					}
				}
				if(dayR==0){
				dayR=LunarMonth;
				}
				
				  currentMonth = currentmonth[dayR-1];
			
				  // LunarDay is 1-based, so day 1 reads index 0 of the day-name array.
				  currentDay = currentday[LunarDay  - 1];
				
				  Date=String.format(context.getString(R.string.matter_calendar_lunar_date_format) ,matter.getLunarYear())+currentMonth+currentDay;
	
		  }
		return Date;
	    
}
	/**
	 * Returns the full Chinese weekday name, or "" if the text is not yyyy-MM-dd.
	 */
	public static String convertWeek(String string) {
		    
	     String week="";
	     SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
	     Date date;
		try {
		// parse reads only the leading date, so text with a trailing time such as "2020-03-05
		// 14:30" still yields a weekday.
		date = sdf.parse (string);
		// Locale.CHINA makes EEEE give the full Chinese weekday name whatever the device locale
		// is.
		sdf = new SimpleDateFormat ("EEEE", java.util.Locale.CHINA);
		week=sdf.format(date);
		} catch (ParseException e) {
		e.printStackTrace();
		}
	     return week;
	    }
	
	//在删除时关闭服务
		@Override
		public void onDeleted(Context context, int[] appWidgetIds) {
		
			Log.i("appWidgetId",""+appWidgetIds[0]);
			
			SQLiteOpenHelper dbhHelper4 =new FourWidgetDB(context,"fourwidget.db",null,1);
			
			// Rows of all removed instances are deleted before counting, so the count sees only
			// instances that remain.
			for(int i=0;i<appWidgetIds.length;i++){
				 
				 //直接删除
				 String sql1 = "DELETE FROM matter WHERE appWidgetid ='"+appWidgetIds[i]+"'"; 
				 SQLiteDatabase db1 =dbhHelper4.getWritableDatabase();
				 db1.execSQL(sql1);
				 db1.close();
				 }
			
			 SQLiteDatabase db =dbhHelper4.getReadableDatabase();
			 String sql = "SELECT COUNT(*)FROM matter";
			 Cursor cursor = db.rawQuery(sql,null);
			
			 cursor.moveToLast(); 
			 // A zero count means no instance is left to refresh; onReceive then skips its start
			 // for this delete broadcast, so the service stays stopped.
			 if(cursor.getLong(0)==0){
				 
			     //已没有任何小部件记录
			     Intent intent2=new Intent(context,FourWidgetService.class); 
			     
			     context.stopService(intent2);
			 }
			 cursor.close();
			db.close();
			super.onDeleted(context, appWidgetIds);
		}
}
