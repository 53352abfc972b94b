/*
 * Draws a daily almanac widget for today's date and pushes the same view to every instance.
 * UpdateSecondWidget does the work: it reads the day's almanac and ganzhi from the LaoHuangLi
 * database, the lunar date and holidays from LunarCalendar and HolidayUtil, and the solar term
 * from the solarterm database, then picks a green or red layout and fills text, icons, a festival
 * image and a rest/work badge. The static database and holidayFormat fields are reset on each call
 * and shared by all methods. onReceive redraws and starts SecondWidgetService for each broadcast
 * except the removal of the last instance; onDeleted stops it on every removal.
 */
package com.miridor.laohuangli.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.WelcomeActivity;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.HolidayFormat;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.GanZhiDB;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.SolarTermDBHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.service.SecondWidgetService;
import com.miridor.laohuangli.ui.widget.pagewidget.PageWidgetHelper;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.FestivalsImageUtils2;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 继承AppWidgetProvider类
public class SecondWidgetProvider extends AppWidgetProvider {

	/**
	 * Opened anew by onReceive, onUpdate and UpdateSecondWidget; UpdateSecondWidget queries it
	 * only when it is non-null.
	 */
	private static SQLiteDatabase database;
	/**
	 * Set at the start of each UpdateSecondWidget call and read there for the rest/work badge.
	 */
	private static HolidayFormat holidayFormat;
	
    @Override
	public void onReceive(Context context, Intent intent) {

    	
        // For an update broadcast this runs onUpdate first, which draws the bare layout; the
        // UpdateSecondWidget call below then replaces it with the full content.
        super.onReceive(context, intent);
        // Nothing more once the last widget is removed, so the service that onDeleted stopped
        // stays stopped.
        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)
                || (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                && AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SecondWidgetProvider.class)).length == 0)) {
            return;
        }
    	database = new SolarTermDBHelper(context).getReadableDatabase();
    	UpdateSecondWidget(context);
        //启动更新小部件的服务
        Intent intent1=new Intent(context, SecondWidgetService.class);
        // A deletion that leaves other instances reaches here, so the service that onDeleted just
        // stopped is started again.
        context.startService(intent1);
        
        

    }
    
    
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
	
		database = new SolarTermDBHelper(context).getReadableDatabase();
		        //首先生成一个意图
        Intent intent = new Intent(context, WelcomeActivity.class);
        
        //获得APPWidget主类的ComponentName对象
        ComponentName componentName = new ComponentName(context, SecondWidgetProvider.class);
        
        //获得PendingIntent对象,在窗口小部件被点击的时候打开WelcomeActivity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.secondappwidgetproider_new);
        remoteViews.setOnClickPendingIntent(R.id.count, pendingIntent);
        // updateAppWidget replaces the whole view, so this sets only the R.id.count click target
        // on the green layout; the texts show layout defaults until onReceive calls
        // UpdateSecondWidget right after this.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
          
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	
    @Override
	public void onEnabled(Context context) {
    	System.out.println("OnEnable");
    	// Draws as soon as the first instance is added; UpdateSecondWidget opens its own database,
    	// so it does not need onReceive to have set the field, which happens only after
    	// super.onReceive returns.
    	UpdateSecondWidget(context);
		
		super.onEnabled(context);
	}
    
    /**
     * Builds the full view for today and applies it to all instances; years below 2010 or above
     * 2021 return early and leave the widgets as they were.
     */
    public static void UpdateSecondWidget(Context context){
    	/**十二时辰数组*/
    	String [] shichenNames = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    	database = new SolarTermDBHelper(context).getReadableDatabase();

    	/**初始化 假日工具类*/
    	holidayFormat = HolidayFormat.getHolidayFormat(context);

    	String weekday = null;
    	String date = null;
    	String count = null;
    	Date d = new Date();
    	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
    	SimpleDateFormat dateformat_hour = new SimpleDateFormat("HH");
    	String currDate = dateformat.format(d);//获得当前系统日期
    	// currDate is yyyy-MM-dd, so the parts keep their zero padding, e.g. "2020-03-05" gives
    	// "2020", "03" and "05"; the hour comes from HH, 00 to 23.
    	String s_y = currDate.split("-")[0];
    	String s_m = currDate.split("-")[1];
    	String s_d = currDate.split("-")[2];
    	String s_h= dateformat_hour.format(d);
    	
    	int cu_yy = Integer.parseInt(s_y);
    	if(cu_yy < 2010 || cu_yy > 2021)
    		return;
    	
    	LaoHuangLiDbHelper dbHelper = LaoHuangLiDbHelper.getDbHelper(context);
    	ChinaAlmanac chinaAlmanac = HuangLiDB.queryContent(dbHelper, currDate);
    	chinaAlmanac.setGanZhi(GanZhiDB.queryGanZhi(dbHelper, currDate));
    	
    	// The jishi list is read below at hourIndex, 0 to 11, so it must hold an entry for each
    	// two-hour block.
    	ArrayList<String> jishi =chinaAlmanac.getJishiList();
    	String[] week_date = ChinaAlmanacUtil.convertWeek(currDate);
    	// date shows yyyy-MM and count the day: "2020-03-05" gives "2020-03" and "05", and parsing
    	// count later turns "05" into "5".
    	String DATE = currDate.substring(0,7);
    	String COUNT = currDate.substring(8, currDate.length());
    	weekday=week_date[0];
    	date=DATE;
    	count=COUNT;
    	LunarCalendar lunar = new LunarCalendar(context);
    	
    	DateBean lunarDay=lunar.getLunarDate(Integer.parseInt(s_y), Integer.parseInt(s_m), Integer.parseInt(s_d), false);
		String lunarDate = HolidayUtil.getInstance().getMainHoliday(lunarDay);
		System.out.println("SecondWidgetProvider lunarDate= "+ lunarDate);
		// For holiday text with a hyphen the non-empty side is kept: "-X" becomes "X" and "A-B"
		// becomes "A"; that text and the weekday then pick the colour flag.
		if(lunarDate.contains("-")){
			if(lunarDate.split("-")[0].equals("")){
				lunarDate = lunarDate.split("-")[1];
			}else{
				lunarDate = lunarDate.split("-")[0];
			}
		}
		String flag = ChinaAlmanacUtil.getColor(lunarDate, weekday);
		System.out.println("SecondWidgetProvider flag="+flag);
		
	
    	
		int hourIndex= CurrenPosition(Integer.parseInt(s_h));
		String residString=null;
		RemoteViews remoteViews =null;
		String num = null;
		// GREEN selects the green layout and the _green icon set; any other flag gives the red
		// ones, and the same flag later chooses the festival image and badge variants.
		if(flag.equals("GREEN")){
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.secondappwidgetproider_new);	
		String[] icon = ChinaAlmanacUtil.getIcon(chinaAlmanac,"_green");
		residString=icon[0];
		}else{
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.secondappwidgetproider_red_new);
		String[] icon = ChinaAlmanacUtil.getIcon(chinaAlmanac,"_red");
		residString=icon[0];
		}
		
		int tCount=Integer.parseInt(count);
		
		String week=weekday;
	    count=tCount+"";
		
		LunarCalendar lunar1 = new LunarCalendar(context);
		 // This second lookup passes true and feeds only the lunar day text; a result containing 月
		 // is replaced by 初一.
		 DateBean lunarDay1=lunar1.getLunarDate(Integer.parseInt(s_y), Integer.parseInt(s_m), Integer.parseInt(s_d), true);
			String lunarDate1 = HolidayUtil.getInstance().getMainHoliday(lunarDay1);
			if(lunarDate1.contains("月")){
				lunarDate1 ="初一";
			}
			num = lunar1.getLunarMonth();
			// The 11th and 12th lunar months are shown by their traditional names 冬月 and 腊月.
			if(num.equals("十一月")){
				num = "冬月";
			}else if(num.equals("十二月")){
				num = "腊月";
			}
		   remoteViews.setImageViewResource(R.id.ca_shengxiaoic_tv,ChinaAlmanacUtil.getIconId(residString));
		   String nong = "农历 "+num+lunarDate1;
		   // e.g. hour 14 gives block 7, so the text is 未时 followed by the jishi entry at index 7.
		   String shichen=shichenNames[hourIndex]+"时 "+jishi.get(hourIndex);
		   String yi = chinaAlmanac.getYi();
		   String ji = chinaAlmanac.getJi();
		// Language setting 1 converts each shown text to traditional characters before it is set;
		// the solar term and headline holiday set further down are not converted.
		if(PreferenceUtil.getLanguage(context) == 1){
			week = ChineseUtils.toTraditional(week.toString());
			count = ChineseUtils.toTraditional(count.toString());
			date = ChineseUtils.toTraditional(date.toString());
			nong = ChineseUtils.toTraditional(nong.toString());
			shichen = ChineseUtils.toTraditional(shichen.toString());
			yi = ChineseUtils.toTraditional(yi.toString());
			ji = ChineseUtils.toTraditional(ji.toString());
		}
			remoteViews.setTextViewText(R.id.weekday, week);
			remoteViews.setTextViewText(R.id.date, date);
			remoteViews.setTextViewText(R.id.count, count);
			remoteViews.setTextViewText(R.id.nongli, nong);
			remoteViews.setTextViewText(R.id.shichen, shichen);
			remoteViews.setTextViewText(R.id.should_content, yi);
			remoteViews.setTextViewText(R.id.avoid_content, ji);
		   
			// tv_jieri_date repeats the day number inside the festival block, which can replace
			// R.id.count.
			remoteViews.setTextViewText(R.id.tv_jieri_date,count);
		   
			//农历节假日=====================
//			使用公历时间字符串检测节气
			String gongliKey = s_y+s_m+s_d;
			// The lookup key joins the zero-padded parts, e.g. "20200305", and is matched against
			// the time column.
			String event = "";
			if(database != null){
				Cursor jieqi = database.rawQuery("SELECT solarterm FROM solarterm WHERE time=?", new String[]{gongliKey});
				if(jieqi.moveToNext()){
					event = jieqi.getString(jieqi.getColumnIndex("solarterm"));				
				}
				jieqi.close();
				// On the 清明 solar term the lunar holiday and jieqi fields are overwritten, so the
				// festival list below names it.
				if("清明".equals(event)){
					lunarDay.setJieqiDay("民族扫墓日");
					lunarDay.setLunarHoliday("清明节");
				}
			}
			List<String> activity = new ArrayList<String>();
			// Each getter's result is read with length(), so it must be non-null; the list keeps
			// the non-empty ones in this fixed order, and the first becomes the headline holiday.
			String parentDay = lunarDay.getParentDay();//活动
			String lunarDate_ = lunarDay.getLunarHoliday();
			String solarDate = lunarDay.getSolarHoliday();
			String easter = lunarDay.getEasterOrhurtDay();
			String thanks = lunarDay.getThanksDay();
			String jieqi = lunarDay.getJieqiDay();
			
			if(parentDay.length() > 0){
				activity.add(parentDay);
			}
			if(lunarDate_.length() > 0){
				activity.add(lunarDate_);
			}
			if(solarDate.length() > 0){
				activity.add(solarDate);
			}
			if(easter.length() > 0){
				activity.add(easter);
			}
			if(thanks.length() > 0){
				activity.add(thanks);
			}
			if(jieqi.length() > 0){
				activity.add(jieqi);
			}
			/**按地区过滤节日名称*/
			int area = PreferenceUtil.getArea(context);
			String tv_if_rest="";
			if(activity.isEmpty()){
				tv_if_rest = "";
			}else{
				tv_if_rest = activity.get(0);				
			}
			// Either spelling of 中华民国开国纪念日 is left as it is; any other headline may be renamed or
			// cleared by the area setting.
			if(tv_if_rest.equals("中華民國開國紀念日")||tv_if_rest.equals("中华民国开国纪念日")){
			}else{
				// For area 1, 清明节 gives way to the next entry, or to null when it is the only one;
				// TextUtils.isEmpty below treats null like empty.
				if(area == 1 && tv_if_rest.equals("清明节")){
					if(!activity.isEmpty()){
						if(activity.size() > 1){
							tv_if_rest=activity.get(1);
						}else{
							tv_if_rest = null;
						}
						
					}else{
						tv_if_rest = null;
					}
				}else if(area == 4 && (tv_if_rest.equals("国庆节") || tv_if_rest.equals("國慶節"))){
					tv_if_rest = "新加坡国庆节";	
				}
				else if(area == 1 && (tv_if_rest.equals("国庆日") || tv_if_rest.equals("國慶日"))){
					tv_if_rest = "台湾国庆日";
				}
				else if(area == 1 && (tv_if_rest.equals("劳动节") || tv_if_rest.equals("勞動節"))){
					tv_if_rest = "台湾劳功节";
				}
				else if(area == 4 && event.equals("清明")){
					tv_if_rest = "";
					
				}
			}
			String shuJiu = PageWidgetHelper.getShujiu(s_y,s_m,s_d);
			// The dot shows only when both a solar term and a shujiu text exist.
			remoteViews.setViewVisibility(R.id.home_page_dot_img, TextUtils.isEmpty(event) || (TextUtils.isEmpty(shuJiu)) ? View.GONE : View.VISIBLE);
			remoteViews.setTextViewText(R.id.tv_shujiu_jieqi,event);
			remoteViews.setTextViewText(R.id.tv_shujiu,shuJiu);
			remoteViews.setTextViewText(R.id.tv_if_rest,tv_if_rest);
			int[] resouceIdArr = null;
			// A non-empty headline holiday overrides the solar-term image; a null result means
			// neither has an image, and the plain day number is shown instead.
			if (!TextUtils.isEmpty(event)) {
				resouceIdArr = FestivalsImageUtils2.getInstance().getFestivalOrJieqiImageId(event);	
			}
			if(!TextUtils.isEmpty(tv_if_rest)){
				resouceIdArr = FestivalsImageUtils2.getInstance().getFestivalOrJieqiImageId(tv_if_rest);				
			}
			if(!TextUtils.isEmpty(tv_if_rest)){
				resouceIdArr = FestivalsImageUtils2.getInstance().getFestivalOrJieqiImageId(tv_if_rest);
			}
			if(resouceIdArr != null){
				// Index 0 is used on the red layout and index 1 on the green one.
				if(!flag.equals("GREEN")){
					remoteViews.setImageViewResource(R.id.iv_jieri, resouceIdArr[0]);
				}else{				
					remoteViews.setImageViewResource(R.id.iv_jieri, resouceIdArr[1]);
				}
				remoteViews.setViewVisibility(R.id.rl_jieri, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.count, View.GONE);
			}else{
				remoteViews.setViewVisibility(R.id.rl_jieri, View.GONE);
				remoteViews.setViewVisibility(R.id.count, View.VISIBLE);
			}
		   
			// A holiday badge takes precedence over a work-day badge, and the badge is hidden when
			// neither applies; the two colour branches differ only in their images.
			if(flag.equals("GREEN")){	
				if(holidayFormat.isHoliDay(currDate)){
					remoteViews.setImageViewResource(R.id.iv_if_rest,R.mipmap.holiday_off2);
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.VISIBLE);
				}else if(holidayFormat.isWorkDay(currDate)){
					remoteViews.setImageViewResource(R.id.iv_if_rest,R.mipmap.holiday_work);
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.VISIBLE);
				}else{
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.GONE);
				}
			}else{
				if(holidayFormat.isHoliDay(currDate)){
					remoteViews.setImageViewResource(R.id.iv_if_rest,R.mipmap.holiday_off);
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.VISIBLE);
				}else if(holidayFormat.isWorkDay(currDate)){
					remoteViews.setImageViewResource(R.id.iv_if_rest,R.mipmap.holiday_work2);
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.VISIBLE);
				}else{
					remoteViews.setViewVisibility(R.id.iv_if_rest, View.GONE);
				}
			}
		 	
		    Intent intent= new Intent();
			intent.setClass(context, WelcomeActivity.class);
			PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);  
			// Tapping RelativeLayout1 opens WelcomeActivity; request code 0 and flags 0 make all
			// instances share one PendingIntent.
			remoteViews.setOnClickPendingIntent(R.id.RelativeLayout1, pendingintent);  
			
	
			// The update goes through the provider's ComponentName, so every instance gets this
			// same view.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
		     //创建代表此widget的ComponetnName对象
		     ComponentName provider = new ComponentName(context, SecondWidgetProvider.class);
		     //更新AppWidget
		     manager.updateAppWidget(provider, remoteViews);  
    }

	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		
		//小部件被删除时停止SecondWidgetService
		Intent intent = new Intent(context,SecondWidgetService.class);
		// Stops the service on every removal; onReceive, which runs after this within the same
		// broadcast, starts it again while instances remain.
		context.stopService(intent);
		
		super.onDeleted(context, appWidgetIds);
		}
	//返回时间段的下标
		  public static int CurrenPosition(int currentTime){
			  int current=0;
			  if(currentTime >=23 || currentTime <1){
				  current = 0;
			  }else if(currentTime >=1 && currentTime <3){
				  current = 1;
			  }else if(currentTime >=3 && currentTime <5){
				  current = 2;
			  }else if(currentTime >=5 && currentTime <7){
				  current = 3;
			  }else if(currentTime >=7 && currentTime <9){
				  current = 4;
			  }else if(currentTime >=9 && currentTime <11){
				  current = 5;
			  }else if(currentTime >=11 && currentTime <13){
				  current = 6;
			  }else if(currentTime >=13 && currentTime <15){
				  current = 7;
			  }else if(currentTime >=15 && currentTime <17){
				  current = 8;
			  }else if(currentTime >=17 && currentTime <19){
				  current = 9;
			  }else if(currentTime >=19 && currentTime <21){
				  current = 10;
			  }else if(currentTime >=21 && currentTime <23){
				  current = 11;
			  }
			  return current;
		  }
}
