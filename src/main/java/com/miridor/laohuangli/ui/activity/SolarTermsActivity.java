/*
 * Lists the current year's solar terms with their dates, shows how many days remain until the next
 * one, and opens a detail screen for a tapped term. The year's rows of the hl_jieqi table are read
 * by queryYearSolarTerms, written into 24 fixed labels by fillSolarTerms, which matches each row's
 * name against string resources, and scanned by showUpcomingTerm for the nearest term not yet
 * past. onCreate and the time-change receiver both run this query-and-fill sequence, so the screen
 * follows date, time and timezone changes. A tap reads the name back from the label and loads its
 * record and details from the database.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.db.SolarTermDao;
import com.miridor.laohuangli.db.SolarTermDetailDao;
import com.miridor.laohuangli.commonutils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SolarTermsActivity extends BaseActivity {
  /**
   * One label per solar term; fillSolarTerms writes name and date into each, and onTermClicked
   * reads the name back from its text.
   */
  private TextView springBeginsText; //立春
  private TextView vernalEquinoxText; //春分
  private TextView rainsText; //雨水
  private TextView pureBrightnessText; //清明
  private TextView insectsAwakenText; //惊蛰
  private TextView grainRainText; //谷雨
  private TextView summerBeginsText; //立夏
  private TextView summerSolsticeText; //夏至
  private TextView grainBudsText; //小满
  private TextView grainInEarText; //芒种
  private TextView greatHeatText; //大暑
  private TextView autumnBeginsText; //立秋
  private TextView autumnEquinoxText; //秋分
  private TextView stoppingHeatText; //处暑
  private TextView coldDewsText; //寒露
  private TextView whiteDewsText; //白露
  private TextView hoarFrostFallsText; //霜降
  private TextView winterBeginsText; //立冬
  private TextView winterSolsticeText; //冬至
  private TextView lightSnowText; //小雪
  private TextView slightHeatText; //小暑
  private TextView slightColdText; //小寒 
  private TextView heavySnowText; //大雪
  private TextView greatColdText; //大寒
  
  private TextView titleText, rightButtonEdge, rightButton, titleIcon;
  private TextView leftButton;
  private RelativeLayout actionBar;
  /**
   * Registered on the first onResume and unregistered in onDestroy.
   */
  TimeChangeReceiver receiver;
  
  int termIndex = -1;
  /**
   * Last tapped label, disabled while the detail screen opens and enabled again in onResume.
   */
  View selectedView;
  /**
   * Name and loaded record of the last tapped term; the record is reused when the same name is
   * tapped again.
   */
  String selectedTerm;
  com.miridor.laohuangli.model.SolarTerm selectedTermInfo;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.solarterms);
    super.onCreate(savedInstanceState);
    setupViews();
    // The year's rows are queried twice, once for the labels and once for the countdown.
    ArrayList<SolarTermDate> solarterms = queryYearSolarTerms();
    fillSolarTerms(solarterms);
    showUpcomingTerm(queryYearSolarTerms());
  }
  
  private void setupViews() {
    initViews();
  }
  
  @Override
  protected void initViews() {
    // Only the title and left button stay in the action bar; the title icon and both right-hand
    // views are made invisible.
    leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
    actionBar = (RelativeLayout) findViewById(R.id.actionbar);
    actionBar.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
    titleText = (TextView) findViewById(R.id.actionbar_title);
    titleText.setText(getString(R.string.menu_solarterms));
    titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
    titleIcon.setVisibility(View.INVISIBLE);
    rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
    rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
    rightButton.setVisibility(View.INVISIBLE);
    rightButtonEdge.setVisibility(View.INVISIBLE);
    
     springBeginsText = (TextView)findViewById(R.id.spring_begins);
     vernalEquinoxText  = (TextView)findViewById(R.id.vernal_equinox);
     rainsText = (TextView)findViewById(R.id.the_rains);
     pureBrightnessText = (TextView)findViewById(R.id.pure_brightness);
     insectsAwakenText  = (TextView)findViewById(R.id.insects_awaken);
     grainRainText  = (TextView)findViewById(R.id.grain_rain);
     summerBeginsText = (TextView)findViewById(R.id.summer_begins);
     summerSolsticeText  = (TextView)findViewById(R.id.summer_solstice);
     grainBudsText  = (TextView)findViewById(R.id.grain_buds);
     grainInEarText = (TextView)findViewById(R.id.grain_in_ear);
     greatHeatText  = (TextView)findViewById(R.id.great_heat);
     autumnBeginsText  = (TextView)findViewById(R.id.autumn_begins);
     autumnEquinoxText = (TextView)findViewById(R.id.autumn_equinox);
     stoppingHeatText  = (TextView)findViewById(R.id.stopping_the_heat);
     coldDewsText = (TextView)findViewById(R.id.cold_dews);
     whiteDewsText = (TextView)findViewById(R.id.white_dews);
     hoarFrostFallsText = (TextView)findViewById(R.id.hoar_frost_falls);
     winterBeginsText = (TextView)findViewById(R.id.winter_begins);
     winterSolsticeText  = (TextView)findViewById(R.id.winter_solstice);
     lightSnowText = (TextView)findViewById(R.id.light_snow);
     slightHeatText = (TextView)findViewById(R.id.slight_heat);
     slightColdText  = (TextView)findViewById(R.id.slight_colde);
     heavySnowText = (TextView)findViewById(R.id.heavy_snow);
     greatColdText  = (TextView)findViewById(R.id.great_cold);
    
    // 设置事件监听器。
     springBeginsText.setOnClickListener(termClickListener);
     vernalEquinoxText.setOnClickListener(termClickListener);
     rainsText.setOnClickListener(termClickListener);
     pureBrightnessText.setOnClickListener(termClickListener);
     insectsAwakenText.setOnClickListener(termClickListener);
     grainRainText.setOnClickListener(termClickListener);
     summerBeginsText.setOnClickListener(termClickListener);
     summerSolsticeText.setOnClickListener(termClickListener);
     grainBudsText.setOnClickListener(termClickListener);
     grainInEarText.setOnClickListener(termClickListener);
     greatHeatText.setOnClickListener(termClickListener);
     autumnBeginsText.setOnClickListener(termClickListener);
     autumnEquinoxText.setOnClickListener(termClickListener);
     stoppingHeatText.setOnClickListener(termClickListener);
     coldDewsText.setOnClickListener(termClickListener);
     whiteDewsText.setOnClickListener(termClickListener);
     hoarFrostFallsText.setOnClickListener(termClickListener);
     winterBeginsText.setOnClickListener(termClickListener);
     winterSolsticeText.setOnClickListener(termClickListener);
     lightSnowText.setOnClickListener(termClickListener);
     slightHeatText.setOnClickListener(termClickListener);
     slightColdText.setOnClickListener(termClickListener);
     heavySnowText.setOnClickListener(termClickListener);
     greatColdText.setOnClickListener(termClickListener);
  }
  
  private void fillSolarTerms(ArrayList<SolarTermDate> solarterms) {
    // A null result or fewer than 24 rows leaves every label with its layout text; a null row is
    // skipped.
    if (solarterms == null || solarterms.size() < 24)
      return;

    for (SolarTermDate term : solarterms) {
      if (term == null)
        continue;
			String name = term.getName();
			if (name != null && !name.equals("")) {
				// Label text is the name, a line break, then month.day without padding, e.g. month
				// 3 and day 20 give the name over 3.20.
				SpannableString sp = new SpannableString(name + "\n"
						+ term.getMonth() + "." + term.getDay());
				// Characters 0 to 2 get 17dip and the first colour; everything after them, line
				// break and date, gets the second colour.
				sp.setSpan(new AbsoluteSizeSpan(17, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 第二个参数为true时，字体大小单位为dip
				sp.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.zodiac_content_msg)), 0, 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
				sp.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.zodiac_content_second_title)), 2,
						sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
				// Each row picks its label by comparing its name with that term's string resource;
				// a name matching none of them is dropped, and a later row with the same name
				// overwrites the earlier one.
				if (name.equals(getString(R.string.spring_begins))) {
					springBeginsText.setText(sp);
				} else if (name.equals(getString(R.string.the_rains))) {
					rainsText.setText(sp);
				} else if (name.equals(getString(R.string.insects_awaken))) {
					insectsAwakenText.setText(sp);
				} else if (name.equals(getString(R.string.vernal_equinox))) {
					vernalEquinoxText.setText(sp);
				} else if (name.equals(getString(R.string.pure_brightness))) {
					pureBrightnessText.setText(sp);
				} else if (name.equals(getString(R.string.grain_rain))) {
					grainRainText.setText(sp);
				} else if (name.equals(getString(R.string.summer_begins))) {
					summerBeginsText.setText(sp);
				} else if (name.equals(getString(R.string.grain_buds))) {
					grainBudsText.setText(sp);
				} else if (name.equals(getString(R.string.grain_in_ear))) {
					grainInEarText.setText(sp);
				} else if (name.equals(getString(R.string.summer_solstice))) {
					summerSolsticeText.setText(sp);
				} else if (name.equals(getString(R.string.slight_heat))) {
					slightHeatText.setText(sp);
				} else if (name.equals(getString(R.string.great_heat))) {
					greatHeatText.setText(sp);
				} else if (name.equals(getString(R.string.autumn_begins))) {
					autumnBeginsText.setText(sp);
				} else if (name.equals(getString(R.string.stopping_the_heat))) {
					stoppingHeatText.setText(sp);
				} else if (name.equals(getString(R.string.white_dews))) {
					whiteDewsText.setText(sp);
				} else if (name.equals(getString(R.string.autumn_equinox))) {
					autumnEquinoxText.setText(sp);
				} else if (name.equals(getString(R.string.cold_dews))) {
					coldDewsText.setText(sp);
				} else if (name.equals(getString(R.string.hoar_frost_falls))) {
					hoarFrostFallsText.setText(sp);
				} else if (name.equals(getString(R.string.winter_begins))) {
					winterBeginsText.setText(sp);
				} else if (name.equals(getString(R.string.light_snow))) {
					lightSnowText.setText(sp);
				} else if (name.equals(getString(R.string.heavy_snow))) {
					heavySnowText.setText(sp);
				} else if (name.equals(getString(R.string.winter_solstice))) {
					winterSolsticeText.setText(sp);
				} else if (name.equals(getString(R.string.slight_colde))) {
					slightColdText.setText(sp);
				} else if (name.equals(getString(R.string.great_cold))) {
					greatColdText.setText(sp);
				}
			}
    }
  }
  
  private void onTermClicked(View targetView) {
    selectedView = targetView;
    // The name is the text before the first line break, as fillSolarTerms wrote it; a label still
    // holding layout text without a break yields its whole trimmed text.
    String term = ((TextView) targetView).getText().toString().trim().split("\n")[0].trim();
    // A different name drops the cached record; the same name keeps it, so the database is read
    // again only when the previous load found nothing.
    if (selectedTerm == null || !selectedTerm.equals(term)) {
      selectedTerm = term;
      selectedTermInfo = null;
    }
    if (selectedTermInfo == null) {
      selectedTermInfo = loadSolarTerm(selectedTerm);
    }
    if (selectedTermInfo == null) {
      // With no record for the name, the none-found message is shown and nothing is opened.
      ToastUtils.show(this, getResources().getString(R.string.ret_none), 0);
    } else {
      Intent intent = new Intent(this, SolarTermsDetailActivity.class);
      intent.putExtra("solarterms_detail", selectedTermInfo);
      startActivity(intent);
      
      selectedView.setEnabled(false); // 禁用以避免重复点击。
    }
  }
  
  private com.miridor.laohuangli.model.SolarTerm loadSolarTerm(String term) {
    // The main record is looked up by name, and details are fetched by the same name only when
    // that record exists; otherwise null is returned.
    com.miridor.laohuangli.model.SolarTerm solarTermInfo = SolarTermDao.queryByName(DatabaseHelper.getHelper(this), term);
    if(solarTermInfo!=null)
    	solarTermInfo.setDetails(SolarTermDetailDao.queryByName(DatabaseHelper.getHelper(this), term));
    return solarTermInfo;
  }
  
  /**
   * Pairs a term with the number of days from today to it, for the countdown.
   */
  class UpcomingTerm {
    SolarTermDate term;
    int daysLeft;
    
    public SolarTermDate getTerm() {
      return term;
    }
    
    public int getDaysLeft() {
      return daysLeft;
    }
    
    public UpcomingTerm(SolarTermDate term, int daysLeft) {
      this.term = term;
      this.daysLeft = daysLeft;
    }
  }
  
  private void showUpcomingTerm(ArrayList<SolarTermDate> solarterms) {
    TextView title = (TextView) findViewById(R.id.solarterms_title);
    TextView days = (TextView) findViewById(R.id.solarterms_days);
    TextView name = (TextView) findViewById(R.id.solarterms_type);
    
    // Today and each term are compared by day of year, so only dates in the current year give
    // meaningful distances.
    Calendar now = Calendar.getInstance();
    Calendar compareCal = Calendar.getInstance();
    UpcomingTerm upcoming = null;
    int today = now.get(Calendar.DAY_OF_YEAR);
    HashMap<Integer, UpcomingTerm> upcomingTerms = new HashMap<Integer, UpcomingTerm>();
    // With no rows for the year, the three text views keep what they had.
    if (solarterms == null)
      return;
    for (SolarTermDate solarTerm : solarterms) {
	    // Year, month and day are cut from fixed positions of the time text, characters 0-4, 5-7
	    // and 8-10, e.g. 2024-03-20 gives 2024, 03 and 20; parseInt accepts the leading zero.
	    compareCal.set(Calendar.YEAR, Integer.parseInt(solarTerm.getTime().substring(0,4)));
	    String monthString = solarTerm.getTime().substring(5,7);
	    if(monthString.substring(0).equals("0")) {
	    	monthString = monthString.substring(1);
	    }	    	    
	    compareCal.set(Calendar.MONTH ,  Integer.parseInt(monthString)-1);
	    String dayString = solarTerm.getTime().substring(8,10);
    	if(dayString.substring(0).equals("0")){
    		dayString = dayString.substring(1);
    	}
	    compareCal.set(Calendar.DAY_OF_MONTH ,  Integer.parseInt(dayString));
      // compareCal starts from now, but year, month and day are all set before the day of year is
      // read.
      int solarTermDaysOfYear = compareCal.get(Calendar.DAY_OF_YEAR);
      
	    // Terms earlier in the year than today are skipped; keys are days left, so two terms on
	    // the same day keep only the later row.
	    if (solarTermDaysOfYear >= today) {
	        upcoming = new UpcomingTerm(solarTerm, solarTermDaysOfYear - today);
	        upcomingTerms.put(solarTermDaysOfYear - today, upcoming);
	    }
    }
    // HashMap iteration is unordered, so the keys are copied into an array and searched for the
    // smallest.
    Iterator<Map.Entry<Integer, UpcomingTerm>> iter = upcomingTerms.entrySet().iterator();  
    // After the year's last stored term the map is empty and none of the three views is set.
    if (upcomingTerms.size() != 0) {
    	int key = 0;
    	int[] keys = new int[upcomingTerms.size()];
    	int i = 0;
		while(iter.hasNext()){
			Map.Entry<Integer, UpcomingTerm> entry =(Map.Entry<Integer, UpcomingTerm>)iter.next();
			key = entry.getKey();
			keys[i] = key;
			i++;  
		}
    	//找出最小的天数
    	int k = keys[0];
    	int temp;
    	for(int j=1;j<keys.length;j++){  
              if(keys[j]<k){	//如果后面的值小于当前最小值，交换其位置  
              	temp = keys[j];
              	keys[j] = k;
              	k = temp;
              }  
		    	
    	}
    	// More than zero days shows a countdown with the number and the term's name; zero days
    	// says today is that term.
    	if(k>0){
        	title.setText("还有 ");
        	days.setText(k+" ");
            name.setText(Html.fromHtml("<font color='#bebbc3'>" + " 天" + "--" + "</font>" + " <font color='#ffffff'>"+upcomingTerms.get(k).getTerm().getName()+"</font>"));        		
        } else if(k == 0) {
        	title.setText("今天是--");
        	days.setText(upcomingTerms.get(k).getTerm().getName());
        }
    }
    
    
  }
  
  /**
   * Created during field initialisation and shared by all term labels.
   */
  private View.OnClickListener termClickListener = new SolarTermClickListener(this);

  class SolarTermClickListener implements View.OnClickListener {
    private SolarTermsActivity activity;

    public SolarTermClickListener(SolarTermsActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.onTermClicked(v);
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Re-enables the label that onTermClicked disabled, on return from the detail screen.
    if (selectedView != null) {
      selectedView.setEnabled(true);
    }
    // Registers only once, since registerTimeReceiver checks for an existing receiver.
    registerTimeReceiver();
  }
  
  private ArrayList<SolarTermDate> queryYearSolarTerms() {
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    // Selects rows whose time falls in the year read at call time, in time order, e.g. for 2024
    // between 2024-01-01 00:00:00 and 2024-12-31 23:59:59, so a call after New Year picks up the
    // new year.
    String sql = "select * from hl_jieqi where time between '" + year + "-01-01 00:00:00"
        + "'" + " and '" + year + "-12-31 23:59:59" + "'" + " order by time";
    DatabaseHelper dbh = DatabaseHelper.getHelper(this);
    
    ArrayList<SolarTermDate> ret = null;
    SQLiteDatabase db = dbh.getReadableDatabase();
    Cursor cursor = db.rawQuery(sql, null);
    // Null, not an empty list, is returned when the query finds no rows; both callers return early
    // on null.
    if (cursor != null && cursor.getCount() > 0) {
      ret = new ArrayList<SolarTermDate>();
      while (cursor.moveToNext()) {
        String type = cursor.getString(cursor.getColumnIndex("type"));
        // Splitting on '-' gives year, month and a rest starting with the day, e.g. 2024-03-20
        // 11:06:00 gives 2024, 03 and 20 11:06:00; rows with fewer parts are skipped.
        String[] date = cursor.getString(cursor.getColumnIndex("time")).split("[-]");
        if (date.length < 3)
          continue;
        
        int month = Integer.parseInt(date[1]);
        if(month<10) {
        	month = Integer.parseInt((month+"").substring(0, 1));
        }
        // The day is the first two characters of the rest, so the time of day is ignored; month
        // and day end as plain ints, e.g. 3 and 20.
        int day = Integer.parseInt(date[2].substring(0, 2));
        if(day<10) {
        	day = Integer.parseInt((day+"").substring(0, 1));
        }
        // The type column becomes the name that fillSolarTerms matches against string resources;
        // the full time text is kept for showUpcomingTerm.
        ret.add(new SolarTermDate(type, month, day, cursor.getString(cursor.getColumnIndex("time"))));
      }
    }
    if (cursor != null)
      cursor.close();
    
    return ret;
  }
  
  /**
   * One row of the year's query: the term name, month and day for its label, and the raw time text
   * for the countdown.
   */
  class SolarTermDate {
    String name;
    int month;
    int day;
    String time;
    
    public SolarTermDate(String name, int month, int day, String time) {
      this.name = name;
      this.month = month;
      this.day = day;
      this.time = time;
    }

    public String getName() {
      return name;
    }
    
    public void setName(String name) {
      this.name = name;
    }
    
    public int getMonth() {
      return month;
    }
    
    public void setMonth(int month) {
      this.month = month;
    }
    
    public int getDay() {
      return day;
    }
    
    public void setDay(int day) {
      this.day = day;
    }
    
    public String getTime() {
      return time;
    }
    
    public void setTime(String time) {
      this.time = time;
    }
  }
  
  @Override
  protected void onNavigateBack() {
    finish();
  }
  
  @Override
  public void onBackPressed() {
	super.onBackPressed();
	
    finish();
  }
  
  @Override
  protected void onDestroy() {
  	super.onDestroy();
  	
  	// No unregister happens on pause, so the receiver stays active from the first onResume until
  	// here.
  	unregisterReceiver(receiver);
  }
  
  class TimeChangeReceiver extends BroadcastReceiver {
  	@Override
  	public void onReceive(Context context, Intent intent) {
  		String action = intent.getAction();
  		
  		// Date, timezone and time changes, and the once-a-minute time tick, all redraw the labels
  		// and the countdown from a fresh query.
  		if (action != null && (action.equals(Intent.ACTION_DATE_CHANGED)
  	  			|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
  	  			|| action.equals(Intent.ACTION_TIME_CHANGED)
  	  			|| action.equals(Intent.ACTION_TIME_TICK))) {
  	  		fillSolarTerms(queryYearSolarTerms());
  	  		showUpcomingTerm(queryYearSolarTerms());
  		}
  	}
  }
  
  private void registerTimeReceiver() {
  	if(receiver == null) {
  		receiver = new TimeChangeReceiver();
  		// The filter lists the same four actions that onReceive accepts.
  		IntentFilter filter = new IntentFilter();
  		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
  		filter.addAction(Intent.ACTION_DATE_CHANGED);
  		filter.addAction(Intent.ACTION_TIME_CHANGED);
  		filter.addAction(Intent.ACTION_TIME_TICK);
  		
  		registerReceiver(receiver, filter);
  	}
  }
}
