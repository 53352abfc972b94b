/*
 * Lets the user pick a date range and a 宜 or 忌 activity word, then lists the days in that range
 * whose almanac entry contains the word, each with its weekday. initViews reads the intent extras
 * and seeds the start date from the passed date or from today. It seeds the end date one month
 * later, builds both date pickers and runs a first query; initData then stores the word's position
 * in the selectable word list. Each query reads the database on a new thread and posts to the
 * handler, which rewrites the title and the adapter on the main thread. The startTime and endTime
 * fields hold the range as yyyy-MM-dd strings for the pickers and queries.
 */
package com.miridor.laohuangli.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.JiRiAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.JiRi;
import com.miridor.laohuangli.model.ShouldOrAvoid;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.dialog.YiDialog;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历查询
 */
public class JiriQueryActivity extends BaseActivity implements View.OnClickListener{
	public static final String JSTAG = "fy://1011";
	private TitleView titleview;
	private TextView start_time;
	private TextView end_time;
	private TextView queryShould,queryShouldType;
	private RelativeLayout start_timelayout,end_timelayout,should_or_avoidlayout;
	private DatePickerDialog start_timeDialog;
	private DatePickerDialog end_timeDialog;
	private int width,height;
	private LinearLayout toplayout;
	private TextView dataTitle;
	private TextView line;
	private ListView lv;
	private JiRiAdapter adapter;
	private LaoHuangLiDbHelper mDbHelper;
	private ShouldOrAvoid shouldoravoid ;
	private ArrayList<String> shouldList;
	private YiDialog  yidialog = null;
	/**
	 * Both stay empty until the end of initViews; while either is empty, both date listeners skip
	 * their range check and return false without querying.
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * Year, zero-based month and day last accepted for each picker; onClick feeds them back
	 * through updateDate so a dialog reopens on the current choice, and a year of 0 means not yet
	 * set.
	 */
	private int startSYear,startSMonth,startSDay;
	private int endSYear,endSMonth,endSDay;
	private String currentDate = null ;
	private String noun = null;
	/**
	 * Only 0 selects 宜; any other value from the intent selects 忌.
	 */
	private int yijiType = 0;//0是宜1是忌
	
	/**
	 * Intent extra keys read in initViews: the activity word, a start date in yyyy-MM-dd form, and
	 * the 宜/忌 flag.
	 */
	public static final String EXTRA_NOUN = "noun";
	public static final String EXTRA_DATE = "date";
	public static final String EXTRA_TYPE = "type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setHintColor(getResources().getColor(R.color.color7));
		this.setContentView(R.layout.jiriquery_layout);
		super.onCreate(savedInstanceState);
		mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
		SliderUtils.attachActivity(this, null);
		// initViews must run before initData, because initData looks up the noun that initViews
		// reads from the intent.
		initViews();
		initData();
	}
	
	/**
	 * Receives query results on the main thread: what 0 carries a non-empty ArrayList of JiRi,
	 * what 1 carries the ShouldOrAvoid that matched nothing. The adapter is cleared first in both
	 * cases so a previous result never stays on screen.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (adapter != null) {
				adapter.remove();
			}
			
			switch (msg.what) {
			case 0:// 有结果
				ArrayList<JiRi>result = (ArrayList<JiRi>) msg.obj;
				if (result!=null && result.size() >0) {
				    line.setVisibility(View.VISIBLE);
					// The title is built from the first row only; every row carries the same label
					// and word, copied from the query's ShouldOrAvoid.
					String type = result.get(0).getType();
					String jiStr = null;
					// Language setting 1 shows the word in traditional characters; the stored rows
					// keep the form the query used.
					if (PreferenceUtil.getLanguage(JiriQueryActivity.this)==1) {
						type = ChineseUtils.toTraditional(type);
					}
					// With label 宜, word 安床 and 12 rows, the title reads 宜, then 安床 in gold, then
					// tianshu_hint, 12 and tian in grey.
					jiStr = "<font color='#444444'>"+result.get(0).getJi()+"</font> <font color='#d9a95d'>" +type+ "</font>" + "<font color='#444444'>"+ getString(R.string.tianshu_hint)+"</font>"+"<font color='#444444'>" +result.size()+"</font><font color='#444444'>"+ getString(R.string.tian)+"</font>" ;
					dataTitle.setText(Html.fromHtml(jiStr));
					adapter.add(result,startTime,endTime);
	
				}
			break;

			case 1://没有结果
				ShouldOrAvoid should = (ShouldOrAvoid) msg.obj;
				String dataString =should.getData();
				
				if (PreferenceUtil.getLanguage(JiriQueryActivity.this)==1) {
					dataString = ChineseUtils.toTraditional(dataString);
				}
				
				// Same layout as the result title but with a fixed count of 0, so the user still
				// sees which word and label were searched.
				String noResultString = "<font color='#444444'>"+should.getType()+"</font> <font color='#d9a95d'>" +dataString+ "</font>" + "<font color='#444444'>"+getString(R.string.tianshu_hint)+"</font>"+"<font color='#444444'>0</font>"+"<font color='#444444'>" + getString(R.string.tian)+"</font>" ;
				dataTitle.setText(Html.fromHtml(noResultString));
				break;
			}
		};
	};

	protected void initViews() {
		Intent intent = getIntent();
		currentDate = intent.getStringExtra(EXTRA_DATE);
		yijiType = intent.getIntExtra(EXTRA_TYPE, 0); //0是宜1是忌
		noun = intent.getStringExtra(EXTRA_NOUN);
		// A missing or empty word falls back to 安床, so the first query always has a search term.
		if (TextUtils.isEmpty(noun)) {
			noun ="安床";
		}

		titleview = (TitleView) findViewById(R.id.titleview);
		titleview.setTitle(getString(R.string.menu_jiri_inquiry));
		line = (TextView) findViewById(R.id.jiriquery_data_lv_line);
		//时间选择布局
		start_timelayout = (RelativeLayout) findViewById(R.id.start_timelayout);
		end_timelayout = (RelativeLayout) findViewById(R.id.end_timelayout);
		should_or_avoidlayout = (RelativeLayout) findViewById(R.id.should_or_avoidlayout);
		toplayout = (LinearLayout) findViewById(R.id.jiri_query_toplayout);
		dataTitle=(TextView) findViewById(R.id.jiriquery_data_title);
		lv = (ListView) findViewById(R.id.jiriquery_data_lv);
		adapter=new JiRiAdapter(JiriQueryActivity.this);
		lv.setAdapter(adapter);
		width = ScreenWidthHeight.getScreenWidth(this);
		height = ScreenWidthHeight.getScreenHeight(this);
		// The top panel is sized from the screen: on 1080 by 1920 it becomes 864 by 422 pixels.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int) (width*0.8), (int) (height*0.22));
		toplayout.setLayoutParams(params);
		
		//开始 结束 时间
		start_time = (TextView) findViewById(R.id.jiri_query_start_time);
		end_time = (TextView) findViewById(R.id.jiri_query_end_time);
		queryShould = (TextView) findViewById(R.id.jiri_query_should);
		queryShouldType = (TextView) findViewById(R.id.jiri_query_shouldview);
		// Handles a chosen end date. The picker's zero-based month is shifted to 1 to 12, and
		// month and day are zero-padded, so 5 March 2024 becomes 2024-03-05, the form Date.valueOf
		// parses.
		final DatePickerDialog.OnDateSetListener end_listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public boolean onDateSet(DatePicker view, int calendar, int year, int month,
					int day, int minute, int second, int millisecond,
					int timzone) {
				// Saved so the label can be put back if the new end date is rejected.
				String preTime = end_time.getText().toString();
				month += 1;
				String m;
				if (month < 10)
					m = "0" + month;
				else
					m = "" + month;
				String d;
				if (day < 10)
					d = "0" + day;
				else
					d = "" + day;

				// 阳历
				LunarCalendarUtils.Solar mSolar = new LunarCalendarUtils.Solar(year, month, day);
				// 农历
				LunarCalendarUtils.Lunar mLunar = LunarCalendarUtils.solarToLunar(mSolar);
				String lDay = LunarCalendarUtils.getLunarDayString(mLunar.lunarDay);
				String lMonth = LunarCalendarUtils.getLunarMonthString(mLunar.lunarMonth);
				// The label is written before the range is checked and restored at the rejection
				// branch below.
				end_time.setText(year+getString(R.string.year)+m+getString(R.string.month)+d+getString(R.string.day)+"  "+lMonth+lDay);
				// This local shadows the field; the field only takes the new value once the range
				// check passes.
				String	endTime = year+"-"+m+"-"+d;
				
				if (endTime!=null && startTime!=null && !endTime.equals("") && !startTime.equals("")) {
					// after is strict, so a start equal to the end is accepted and queries a
					// single day.
					boolean after = Date.valueOf(startTime).after(Date.valueOf(endTime));
					if (after) {//起始时间大于结束时间
						Utils.Toast(JiriQueryActivity.this, getString(R.string.time_hint));
						if (adapter != null) {
							adapter.remove();
						}
						
						// On rejection the list and title are cleared and the label reverted,
						// while endSYear and the endTime field keep their previous values.
						dataTitle.setText("");
						line.setVisibility(View.GONE);
						end_time.setText(preTime);
					}else{
						//日期赋值给时间选择器
						endSYear = year;//结束时间 年
						endSMonth =  month - 1;//结束时间 月 （ 日期控件月份从0开始所以 减1）
						endSDay = day;//结束时间 日
						
						JiriQueryActivity.this.endTime = endTime;
						//点击时间选择完毕查询日历数据
						query(startTime, endTime,shouldoravoid);
						// Returns true only when the date was accepted and a query started.
						return true;
					}
				}
				
				return false;
			}
			
		};
		
		// Handles a chosen start date with the same padding and check as the end listener, but the
		// label is only written after the check passes, so a rejected date leaves the label, list
		// and title untouched.
		final DatePickerDialog.OnDateSetListener start_listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public boolean onDateSet(DatePicker view, int calendar, int year, int month,
					int day, int minute, int second, int millisecond,
					int timzone) {
				String preTime = start_time.getText().toString();
				month += 1;
				String m;
				if (month < 10)
					m = "0" + month;
				else
					m = "" + month;
				String d;
				if (day < 10)
					d = "0" + day;
				else
					d = "" + day;

				// 阳历
				LunarCalendarUtils.Solar mSolar = new LunarCalendarUtils.Solar(year, month, day);
				// 农历
				LunarCalendarUtils.Lunar mLunar = LunarCalendarUtils.solarToLunar(mSolar);
				String lDay = LunarCalendarUtils.getLunarDayString(mLunar.lunarDay);
				String lMonth = LunarCalendarUtils.getLunarMonthString(mLunar.lunarMonth);
				String startTime = year+"-"+m+"-"+d;
				
				if (endTime!=null && startTime!=null && !endTime.equals("") && !startTime.equals("")) {
					boolean after = Date.valueOf(startTime).after(Date.valueOf(endTime));
					if (after) {//起始时间大于结束时间
						Utils.Toast(JiriQueryActivity.this, getString(R.string.time_hint));
						return false;
					}else{
						start_time.setText(year+getString(R.string.year)+m+getString(R.string.month)+d+getString(R.string.day)+"  "+lMonth+lDay);
						
						//日期赋值给时间选择器
						startSYear = year;//开始时间 年
						startSMonth =  month - 1;//开始时间 月 （ 日期控件月份从0开始所以 减1）
						startSDay = day;//开始时间 日
						
						JiriQueryActivity.this.startTime = startTime;
						query(startTime, endTime,shouldoravoid);
						return true;
					}
				}
				
				return false;
			}
		};
		
        Calendar c =Calendar.getInstance(); 
        // The passed date is parsed as yyyy-MM-dd; if parsing fails the stack trace is printed and
        // the calendar stays on the current time.
        if (!TextUtils.isEmpty(currentDate)) {
        	 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        	try {
				java.util.Date parse = simpleDateFormat.parse(currentDate);
				c.setTime(parse);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = c.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added for the 1 to 12 form the labels and
		// lunar conversion use.
		int monthOfYear = c.get(Calendar.MONTH) + 1;
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		
		// 阳历
		LunarCalendarUtils.Solar mSolar = new LunarCalendarUtils.Solar(year, monthOfYear, dayOfMonth);
		// 农历
		LunarCalendarUtils.Lunar mLunar = LunarCalendarUtils.solarToLunar(mSolar);
		String lDay = LunarCalendarUtils.getLunarDayString(mLunar.lunarDay);
		String lMonth = LunarCalendarUtils.getLunarMonthString(mLunar.lunarMonth);
		
		// The picker takes the zero-based month again, hence the minus one.
		start_timeDialog = new DatePickerDialog(this, start_listener, 0, year, monthOfYear -1 ,dayOfMonth, 0, true,2021);
		start_time.setText(year+getString(R.string.year)+(monthOfYear<10?"0"+monthOfYear:monthOfYear)+getString(R.string.month)+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth)+getString(R.string.day)+"  "+lMonth+lDay);
		
		//日期赋值给时间选择器
		startSYear = year;//开始时间 年
		startSMonth =  monthOfYear - 1;//开始时间 月 （ 日期控件月份从0开始所以 减1）
		startSDay = dayOfMonth;//开始时间 日
		
		// The default end date is one calendar month after the start. From 15 December 2023 it
		// becomes 15 January 2024 through the year rollover. From 31 January 2024, c.add lands in
		// February 2024, max is 29 and the end day is clamped to 29.
		int end_monthOfYear = monthOfYear == 12?1:monthOfYear+1; 
		int end_year = monthOfYear==12?year+1:year;
		c.add(Calendar.MONTH, 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int end_dayOfMonth = max > dayOfMonth?dayOfMonth:max;

		// 阳历
		LunarCalendarUtils.Solar mEndSolar = new LunarCalendarUtils.Solar(end_year, end_monthOfYear, end_dayOfMonth);
		// 农历
		LunarCalendarUtils.Lunar mEndLunar = LunarCalendarUtils.solarToLunar(mEndSolar);
		String lEndDay = LunarCalendarUtils.getLunarDayString(mEndLunar.lunarDay);
		String lEndMonth = LunarCalendarUtils.getLunarMonthString(mEndLunar.lunarMonth);
		end_timeDialog = new DatePickerDialog(this, end_listener, 0, end_year, end_monthOfYear -1 ,end_dayOfMonth, 0, true,2021);
		end_time.setText(end_year+getString(R.string.year)+(end_monthOfYear<10?"0"+end_monthOfYear:end_monthOfYear)+getString(R.string.month)+(end_dayOfMonth<10?"0"+end_dayOfMonth:end_dayOfMonth)+getString(R.string.day)+"  "+lEndMonth+lEndDay);
		
		//日期赋值给时间选择器
		endSYear = end_year;//结束时间 年
		endSMonth =  end_monthOfYear - 1;//结束时间 月 （ 日期控件月份从0开始所以 减1）
		endSDay = end_dayOfMonth;//结束时间 日
	
		should_or_avoidlayout.setOnClickListener(this);
		end_timelayout.setOnClickListener(this);
		start_timelayout.setOnClickListener(this);
		
		String shouldOrAvoidType= null;
		String shouldOrType = null;
		// 宜 is shown in red and stored as yi; 忌 in green and stored as ji; the code is saved to
		// preferences for use elsewhere.
		if (yijiType==0) {
		 shouldOrAvoidType = getResources().getString(R.string.should);
		 queryShouldType.setTextColor(getResources().getColor(R.color.almanac_red_backgroud));
		 shouldOrType = "yi";
		}else{
			 shouldOrAvoidType = getResources().getString(R.string.avoid);
			 queryShouldType.setTextColor(getResources().getColor(R.color.almanac_green_backgroud));
			 shouldOrType = "ji";
		}
		PreferenceUtil.saveJiRiQueryType(shouldOrType, JiriQueryActivity.this);
		queryShouldType.setText(shouldOrAvoidType);
		queryShould.setText(noun);
		
		// This object, holding the label, the yi/ji code and the word, drives every query until
		// the word dialog replaces it.
		shouldoravoid = new ShouldOrAvoid(shouldOrAvoidType,shouldOrType,noun);
	
		// The range is recovered from the labels by splitting on 年, 月 and 日; only the first three
		// pieces, year, month and day, are used, so the lunar text after them does not matter.
		// This relies on the year, month and day strings being those characters.
		String[] time = start_time.getText().toString().trim().split("[年月日]");
		String[] endTime = end_time.getText().toString().trim().split("[年月日]");
		String string_time=new String(time[0]+"-"+time[1]+"-"+time[2]);
		startTime = string_time;
		String endtime = new String(endTime[0]+"-"+endTime[1]+"-"+endTime[2]);
		this.endTime = endtime;
		// First query, over the default one-month range.
		query(string_time,endtime,shouldoravoid);
	}
	
	/**
	 * Builds the fixed list of activity words offered by the word dialog and saves the current
	 * word's position in it to preferences.
	 */
	private void initData() {
		//建立数据
		shouldList=new ArrayList<String>();
		shouldList.add(getString(R.string.anchuang));
		shouldList.add(getString(R.string.anmen));
		shouldList.add(getString(R.string.anxiang));
		shouldList.add(getString(R.string.buried));
		shouldList.add(getString(R.string.buzhuo));
		shouldList.add(getString(R.string.caiyi));
		shouldList.add(getString(R.string.chengfu));
		shouldList.add(getString(R.string.chengchuan));
		shouldList.add(getString(R.string.choushen));
		shouldList.add(getString(R.string.chuxing));
		shouldList.add(getString(R.string.chuhuo));
		shouldList.add(getString(R.string.chufu));
		shouldList.add(getString(R.string.cisong));
		shouldList.add(getString(R.string.dingmeng));
		shouldList.add(getString(R.string.dingsang));
		shouldList.add(getString(R.string.dongtu));
		shouldList.add(getString(R.string.famu));
		shouldList.add(getString(R.string.fangshui));
		shouldList.add(getString(R.string.fenju));
		shouldList.add(getString(R.string.furen));
		shouldList.add(getString(R.string.gaiwu));
		shouldList.add(getString(R.string.guyong));
		shouldList.add(getString(R.string.guabian));
		shouldList.add(getString(R.string.guanji));
		shouldList.add(getString(R.string.xingsang));
		shouldList.add(getString(R.string.hezhang));
		shouldList.add(getString(R.string.jisi));
		shouldList.add(getString(R.string.marriage));
		shouldList.add(getString(R.string.transaction));
		shouldList.add(getString(R.string.jiechu));
		shouldList.add(getString(R.string.jingluo));
		shouldList.add(getString(R.string.juejing));
		shouldList.add(getString(R.string.kaicang));
		shouldList.add(getString(R.string.kaichi));
		shouldList.add(getString(R.string.kaiguang));
		shouldList.add(getString(R.string.kaiqu));
		shouldList.add(getString(R.string.kaigong));
		shouldList.add(getString(R.string.liquan));
		shouldList.add(getString(R.string.muyu));
		shouldList.add(getString(R.string.muyang));
		shouldList.add(getString(R.string.nacai));
		shouldList.add(getString(R.string.engagement));
		shouldList.add(getString(R.string.nachu));
		shouldList.add(getString(R.string.naxu));
		shouldList.add(getString(R.string.potu));
		shouldList.add(getString(R.string.powu));
		shouldList.add(getString(R.string.qifu));
		shouldList.add(getString(R.string.qizuan));
		shouldList.add(getString(R.string.quyu));
		shouldList.add(getString(R.string.qiuyi));
		shouldList.add(getString(R.string.ruxue));
		shouldList.add(getString(R.string.rulian));
		shouldList.add(getString(R.string.saixue));
		shouldList.add(getString(R.string.ruzhai));
		shouldList.add(getString(R.string.shangliang));
		shouldList.add(getString(R.string.shuzu));
		shouldList.add(getString(R.string.wenming));
		shouldList.add(getString(R.string.xiyi));
		shouldList.add(getString(R.string.xiufen));
		shouldList.add(getString(R.string.sweep_house));
		shouldList.add(getString(R.string.yijiu));
		shouldList.add(getString(R.string.into_house));
		shouldList.add(getString(R.string.zaizhong));
		shouldList.add(getString(R.string.zaochuan));
		shouldList.add(getString(R.string.zaijiao));
		shouldList.add(getString(R.string.zhenjiu));
		shouldList.add(getString(R.string.zhibing));
		shouldList.add(getString(R.string.zhichan));
		shouldList.add(getString(R.string.zhudi));
		shouldList.add(getString(R.string.zuozao));
		shouldList.add(getString(R.string.chuhuocai));
		shouldList.add(getString(R.string.huiqinyou));
		shouldList.add(getString(R.string.jinrenkou));
		shouldList.add(getString(R.string.kaizhuyan));
		shouldList.add(getString(R.string.zaochuchou));
		shouldList.add(getString(R.string.pingzhidaotu));
		shouldList.add(getString(R.string.zhengshouzujia));
		
		// The lookup compares against the resource strings, so a word from the intent that matches
		// none of them is saved as position 0.
		int index = shouldList.indexOf(noun);
		if (index ==-1) {
			index =0;
		}
		PreferenceUtil.saveJiRiQueryDataPosition(index, JiriQueryActivity.this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_lbtn:
			finish();
			break;
		case R.id.end_timelayout:
			// Reopens the picker on the last accepted end date rather than the one it was built
			// with.
			if (this.endSYear > 0) {
				this.end_timeDialog.updateDate(this.endSYear, this.endSMonth , this.endSDay, 0);
			}
			
			end_timeDialog.show();
			break;
		case R.id.start_timelayout:
			if (this.startSYear > 0) {
				this.start_timeDialog.updateDate(this.startSYear, this.startSMonth , this.startSDay, 0);
			}
			start_timeDialog.show();
			break;
		//事件类型
		case R.id.should_or_avoidlayout:
			// The word dialog's callback replaces shouldoravoid, clears the list, recolours the
			// label and queries again with the new word. Because the field is replaced, later date
			// changes also search the new word.
			yidialog = new YiDialog(JiriQueryActivity.this,
					R.style.MyDialog, shouldList,new YiDialog.PriorityListener(){
						@Override
						public void refreshPriorityUI(ShouldOrAvoid value) {
							shouldoravoid = value;
							adapter.remove();
							String string_shouldoravoid = value.getType();
							String string_shouldoravoidType = value.getData();
							
							// Only the literal 宜 is shown in red; any other type is treated as 忌
							// and shown in green.
							if ("宜".equals(string_shouldoravoid)) {
								queryShouldType.setTextColor(getResources().getColor(R.color.almanac_red_backgroud));
							}else{
								queryShouldType.setTextColor(getResources().getColor(R.color.almanac_green_backgroud));
							}
							
							queryShouldType.setText(string_shouldoravoid);
							queryShould.setText(string_shouldoravoidType);

							// The range is taken from the visible labels rather than the startTime
							// and endTime fields.
							String[] start_time_time = start_time.getText().toString().trim().split("[年月日]");
															
							String[] end_time_time = end_time.getText().toString().trim().split("[年月日]");
						   
							String	startTime = new String(start_time_time[0]+"-"+start_time_time[1]+"-"+start_time_time[2]);
							String	endTime = new String(end_time_time[0]+"-"+end_time_time[1]+"-"+end_time_time[2]);
							
							// A start after the end clears the title and shows a toast instead of
							// querying.
							boolean after = Date.valueOf(startTime).after(Date.valueOf(endTime));
							if (after) {//起始时间大于结束时间
								Toast.makeText(JiriQueryActivity.this, getString(R.string.time_hint), Toast.LENGTH_SHORT).show();
								dataTitle.setText("");
								line.setVisibility(View.GONE);
							}else{
								query(startTime,endTime,value);
							}
						}
					});
			if (yidialog != null) {
				yidialog.show();
				Window window =  yidialog.getWindow();
				// The window size is set after show, to 80 percent of screen width and 60 percent
				// of height.
				window.setLayout((int) (width * 0.8),(int) (height * 0.6));
			}
			break;
		
		default:
			break;
		}

	}
	
	/**查询时间段内的宜忌日期
	 * 
	 */
	private void query(final String startTime,final String endTime,final ShouldOrAvoid shouldOrAvoid){
		// Each call reads the database on a new thread; results reach the views only through
		// handler.
		new Thread(new Runnable(){
			public void run(){
				// 启鑽 is kept as is, 啟鑽 is mapped to 启鑽, and every other word is converted with
				// toSimplified before searching.
				String value = shouldOrAvoid.getData();
				// 繁体的“啟鑽”也按简体“启鑽”查询
				if (TextUtils.equals(value, "启鑽")) {
					value = shouldOrAvoid.getData();
				}else if (TextUtils.equals(value, "啟鑽")) {
					value = "启鑽";
				}else {
					value = ChineseUtils.toSimplified(shouldOrAvoid.getData());
				}
				String s = shouldOrAvoid.getType();
				// The join uses hl_huangli.yi for 宜 and hl_huangli.ji otherwise. The like pattern
				// matches the word anywhere in the joined yiji text, and between includes both
				// ends of the range. For 安床 from 2024-03-05 to 2024-04-05 the bound values are
				// %安床%, 2024-03-05 and 2024-04-05, with rows ordered by ascending time.
				String sql="SELECT * FROM hl_huangli  LEFT JOIN hl_yiji ON hl_yiji.id =" + (s.equals("宜")?"hl_huangli.yi":"hl_huangli.ji") +
						" where "+" yiji like ?"+" and time between ? and "+" ? order by time ASC";
				// The word and dates are passed as bound arguments, not joined into the SQL text.
				Cursor cursor = mDbHelper.getReadableDatabase().rawQuery(sql, new String[]{"%"+value+"%", startTime, endTime});
				if (null != cursor && cursor.getCount() > 0) {// 查询到数据
					ArrayList<JiRi>result = new ArrayList<JiRi>();
					while (cursor.moveToNext()) {
						JiRi jiri=new JiRi();
						String time = cursor.getString(cursor.getColumnIndex("time"));
						jiri.setTime(time);
						String yj = cursor.getString(cursor.getColumnIndex("yiji"));
						jiri.setYi(yj);
						// ji holds the 宜/忌 label and type holds the word; the handler reads them
						// back in that order for the title.
						jiri.setJi(shouldOrAvoid.getType());
						jiri.setType(shouldOrAvoid.getData());
						String week = convertWeek(time);
						jiri.setWeek(week);
						result.add(jiri);
					}
					Message msg=new Message();
					msg.obj=result;
					msg.what=0;
					
					// The cursor is closed before the message is sent, since every value has
					// already been copied into the JiRi list.
					cursor.close();
					handler.sendMessage(msg);
					
				}else {
				    /*没有数据可显示*/
					if (cursor != null) {
						cursor.close();
					}
					// A null or empty cursor both report no result, carrying the searched
					// ShouldOrAvoid for the title.
					Message msg=new Message();
					msg.obj=shouldOrAvoid;
					msg.what=1;
					handler.sendMessage(msg);
					
				}
				
			
			}
			
		}).start();

	}
	
	/** 转换 成 星期
	 */
	private String convertWeek(String timeStr){
		// Returns the full Chinese weekday name for a yyyy-MM-dd date, so 2024-03-05 gives 星期二; a
		// string that fails to parse gives an empty result.
		String week = "";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			java.util.Date date = simpleDateFormat.parse(timeStr);
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", java.util.Locale.CHINA);
			week = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return week;
	}
	
}
