/*
 * Fills a one-day almanac panel: the Gregorian day, the lunar month and day with weekday and week
 * number, the stem-branch line, the yi/ji lists, the shujiu period, up to three holiday labels and
 * a countdown to the next solar term. init draws today once, when the view is first created.
 * queryChinaAlmanac redraws the panel for any date and stores that date in year_c/month_c/day_c,
 * where the click listener reads it back. Both paths finish in updateJieqiJieriShujiu, which reads
 * the solar-term database opened in init, so queryChinaAlmanac needs init to have run first.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.MainActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.SolarTermDBHelper;
import com.miridor.laohuangli.event.PastTimeEvent;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.ui.view.AdsView;
import com.miridor.laohuangli.ui.view.ToastUtil;
import com.miridor.laohuangli.ui.widget.pagewidget.PageWidgetHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


public class CalendarInfoFragment extends Fragment {
	private View rootView = null;
	private AdsView adsView = null;

	private TextView dyTV, dyTV1, dyTV2, tv2, tv3,jieqiTv,shujiuTv;

	private RelativeLayout jieqi_layout, holiday_one_rl, holiday_two_rl, holiday_three_rl, shujiuRl;
	private TextView holiday_one_tv, holiday_two_tv, holiday_three_tv;

	/**
	 * The date now shown, as strings. init sets zero-padded parts of today, while
	 * queryChinaAlmanac stores what its caller passed, possibly unpadded; the click listener
	 * parses them as ints, so either form works there.
	 */
	private String currentDate = "", year_c = "", month_c = "", day_c = "";

	/**
	 * Solar-term database handle opened in init and closed in onDestroy; updateJieqiJieriShujiu
	 * skips its query while it is null.
	 */
	private SQLiteDatabase df = null;
	private LaoHuangLiDbHelper mDbHelper;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so init runs only once. On later calls
		// it is detached from its old parent first, because a View with a parent cannot be added
		// to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_date, container, false);
			init();
		}else{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adsView!=null) adsView.getAdsData(14);
	}

	@Override
	public void onDestroy() {
		if (df != null) {
			df.close();
			df = null;
		}
		super.onDestroy();
	}

	private void init() {
		rootView.setOnClickListener(onClickListener);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date currentTime = Calendar.getInstance().getTime();
		currentDate = sdf.format(currentTime);
		// Splitting the yyyy-MM-dd text gives zero-padded parts, e.g. 2021-03-07 becomes "2021",
		// "03", "07".
		year_c = currentDate.split("-")[0];
		month_c = currentDate.split("-")[1];
		day_c = currentDate.split("-")[2];

		dyTV = (TextView) rootView.findViewById(R.id.dy_tv);
		dyTV1 = (TextView) rootView.findViewById(R.id.dy_tv1);
		dyTV2 = (TextView) rootView.findViewById(R.id.dy_tv2);

		tv2 = (TextView) rootView.findViewById(R.id.yiTv);
		tv3 = (TextView) rootView.findViewById(R.id.jiTv);
		shujiuRl =  rootView.findViewById(R.id.shujiu_rl);
		shujiuTv =  rootView.findViewById(R.id.shujiu_tv);


		jieqiTv =  rootView.findViewById(R.id.jieqi_tv);
		jieqi_layout =  rootView.findViewById(R.id.jieqi_layout);

		holiday_one_rl =  rootView.findViewById(R.id.holiday_one_rl);
		holiday_two_rl =  rootView.findViewById(R.id.holiday_two_rl);
		holiday_three_rl =  rootView.findViewById(R.id.holiday_three_rl);
		holiday_one_tv =  rootView.findViewById(R.id.holiday_one_tv);
		holiday_two_tv =  rootView.findViewById(R.id.holiday_two_tv);
		holiday_three_tv =  rootView.findViewById(R.id.holiday_three_tv);
		adsView = rootView.findViewById(R.id.date_ads_view);
		SolarTermDBHelper dbHelper = new SolarTermDBHelper(getActivity());
		df = dbHelper.getReadableDatabase();

		mDbHelper = LaoHuangLiDbHelper.getDbHelper(getActivity().getApplicationContext());
		// The almanac row is keyed by the yyyy-MM-dd string. If no row is found, the top text
		// lines and yi/ji keep their layout text, but the holiday and solar-term section below is
		// still updated.
		ChinaAlmanac huangliTime = HuangLiDB.queryContent(mDbHelper, currentDate);
		if (huangliTime != null) {
			String week = ChinaAlmanacUtil.convertWeek(huangliTime.getTime())[0];

			String sc = huangliTime.getSuiCiNian();
			sc.contains("null");
			if(sc.length()>=3){
				sc = sc+"【"+huangliTime.getShengXiao()+"年】";
			}
			dyTV2.setText(sc+" "+huangliTime.getSuiCiYue()+" "+huangliTime.getSuiCiRi());

			// Takes characters 8–9 of the stored time string, which for a yyyy-MM-dd value is the
			// day, e.g. "2021-03-07" gives "07".
			dyTV.setText(huangliTime.getTime().substring(8, 10));
			LunarCalendar gect = new LunarCalendar(getActivity());
			DateBean bean = gect.getLunarDate(Integer.valueOf(year_c),
					Integer.valueOf(month_c), Integer.valueOf(day_c), true);
			String yueriStr = bean.getLunarDate();
			// Lunar date text that contains 月 is shown as 初一 instead.
			if (yueriStr.contains("月")) {
				yueriStr = "初一";
			}
			String yue = gect.getLunarMonth();
			// Months eleven, twelve and one get their traditional names 冬月, 腊月 and 正月; the other
			// months pass through unchanged.
			if(yue.equals("十一月")) {
				yue = "冬月";
			}
			if(yue.equals("十二月")) {
				yue = "腊月";
			}
			if(yue.equals("一月")) {
				yue = "正月";
			}
			boolean isleap = gect.getIsLeap();
			if (isleap) {
				yue = "闰"+yue;
			}

			Date date =DateUtil.str2Date(year_c+month_c+day_c, "yyyyMMdd");
			String weekStr= "";
			if(date!=null){
				Calendar c = Calendar.getInstance();
				// This path counts weeks with Monday as the first day, while queryChinaAlmanac
				// uses Sunday, so WEEK_OF_YEAR can differ between the two for the same date.
				c.setFirstDayOfWeek(Calendar.MONDAY);
				c.setTime(date);
				int week_of_year = c.get(Calendar.WEEK_OF_YEAR);
				weekStr = " "+"第"+week_of_year+"周";
			}
	        dyTV1.setText(yue + yueriStr + " " + week+weekStr);

			tv2.setText(huangliTime.getYi());
			tv3.setText(huangliTime.getJi());
		}

		updateJieqiJieriShujiu(year_c, month_c, day_c);
	}

	/**
	 * The parts must be zero-padded, because their concatenation is used both as a fixed-width
	 * yyyyMMdd text key in the SQL comparison and as input to the yyyyMMdd parser below.
	 */
	private void updateJieqiJieriShujiu(String year,String month,String day){
		String date = year + month + day;
		Date date1 = null;
		String shuJiu = PageWidgetHelper.getShujiu(year, month, day);
		if (shuJiu!=null&&shuJiu.length()>0){
			shujiuRl.setVisibility(View.VISIBLE);
			shujiuTv.setText(shuJiu);
		}else{
			shujiuRl.setVisibility(View.GONE);
		}

		LunarCalendar gect = new LunarCalendar( getActivity());

		DateBean bean = gect.getLunarDate(Integer.valueOf(year), Integer.valueOf(month),
				Integer.valueOf(day), false);

		String name = "", dbTime = "";
		if(df!=null){
			// next solar term on or after the given date
			String sql = "SELECT SolarTermTitle,curTime FROM jieqi WHERE curTime>=? ORDER BY curTime ASC LIMIT 1";
			// curTime is compared as text; this orders correctly only because both sides are
			// fixed-width yyyyMMdd strings.
			Cursor s = df.rawQuery(sql, new String[]{date});
			while (s.moveToNext()) {
				name = s.getString(s.getColumnIndex("SolarTermTitle"));
				dbTime = s.getString(s.getColumnIndex("curTime"));
				// With area preference 1, if the date itself is the 清明 term, the bean's term label
				// becomes 民族扫墓日, and the holiday list shows that text.
				if(PreferenceUtil.getArea(getActivity())==1&&date.equals(dbTime)&&"清明".equals(name)){
					bean.setJieqiDay("民族扫墓日");
				}

			}
			s.close();
		}

		List<String> jieRiList = new ArrayList<String>();
		String parentDay = bean.getParentDay();
		String lunarHoliday = bean.getLunarHoliday();

		String solarHoliday = bean.getSolarHoliday();
		String easterOrhurtDay = bean.getEasterOrhurtDay();
		String thanksDay = bean.getThanksDay();
		String jieqi_name = bean.getJieqiDay();

		// The order of these checks sets which slot each label fills. Empty labels are skipped,
		// and each getter's result must be non-null because length() is called on it.
		if(parentDay.length()>0) jieRiList.add(parentDay);
		if(lunarHoliday.length()>0) jieRiList.add(lunarHoliday);
		if(solarHoliday.length()>0) jieRiList.add(solarHoliday);
		if(easterOrhurtDay.length()>0) jieRiList.add(easterOrhurtDay);
		if(thanksDay.length()>0) jieRiList.add(thanksDay);
		if(jieqi_name.length()>0) jieRiList.add(jieqi_name);

		// There are only three slots. With four or more labels no branch matches, and the slots
		// keep whatever they showed before.
		if(jieRiList.size()==0){
			holiday_one_rl.setVisibility(View.GONE);
			holiday_two_rl.setVisibility(View.GONE);
			holiday_three_rl.setVisibility(View.GONE);
		}else if(jieRiList.size()==1){
			holiday_one_rl.setVisibility(View.VISIBLE);
			holiday_two_rl.setVisibility(View.GONE);
			holiday_three_rl.setVisibility(View.GONE);
			holiday_one_tv.setText(jieRiList.get(0));
		}else if(jieRiList.size()==2){
			holiday_one_rl.setVisibility(View.VISIBLE);
			holiday_two_rl.setVisibility(View.VISIBLE);
			holiday_three_rl.setVisibility(View.GONE);
			holiday_one_tv.setText(jieRiList.get(0));
			holiday_two_tv.setText(jieRiList.get(1));
		}else if(jieRiList.size()==3){
			holiday_one_rl.setVisibility(View.VISIBLE);
			holiday_two_rl.setVisibility(View.VISIBLE);
			holiday_three_rl.setVisibility(View.VISIBLE);
			holiday_one_tv.setText(jieRiList.get(0));
			holiday_two_tv.setText(jieRiList.get(1));
			holiday_three_tv.setText(jieRiList.get(2));
		}

		String string = date;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

		Calendar cal = Calendar.getInstance();
		try {
			date1 = simpleDateFormat.parse(string);
			cal.setTime(date1);
			long time1 = cal.getTimeInMillis();

			// If the query found no row, dbTime is still "" and parsing throws, so the catch hides
			// the solar-term row.
			date1 = simpleDateFormat.parse(dbTime);
			cal.setTime(date1);
			long time2 = cal.getTimeInMillis();
			// Whole days by truncating division, e.g. date 20210301 and term 20210305 give 4,
			// shown as "4天后 " plus the name; 0 shows the name alone.
			long bweenDays = (time2 - time1) / (1000 * 3600 * 24);
			int betweenDays = (int) bweenDays;
			jieqi_layout.setVisibility(View.VISIBLE);
			if(betweenDays==0){
				jieqiTv.setText(name);
			}else{
				jieqiTv.setText(betweenDays + "天后 "+ name);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			jieqiTv.setText(null);
			jieqi_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Month and day may arrive unpadded: "2021", "3", "7" builds the key "2021-03-07", and the
	 * local copies are padded further down before the display and before updateJieqiJieriShujiu.
	 */
	public void queryChinaAlmanac(String year, String month, String day) {
		String currentDate_ = year + "-" + getDate(Integer.valueOf(month)) + "-" + getDate(Integer.valueOf(day));
		ChinaAlmanac huangliTime = HuangLiDB.queryContent(mDbHelper, currentDate_);
		if (huangliTime != null) {
			String sc = huangliTime.getSuiCiNian();
			if(sc.length()>=3){
				sc = sc+"【"+huangliTime.getShengXiao()+"年】";
			}
			dyTV2.setText(sc+" "+huangliTime.getSuiCiYue()+" "+huangliTime.getSuiCiRi());
		}
		LunarCalendar gect = new LunarCalendar(getActivity());
		DateBean bean = gect.getLunarDate(Integer.valueOf(year), Integer.valueOf(month),
				Integer.valueOf(day), true);

		String yueriStr = bean.getLunarDate();

		// The raw, possibly unpadded values are stored here, before the local padding below.
		year_c = year;
		month_c = month;
		day_c = day;

		String week = ChinaAlmanacUtil.convertWeek(currentDate_)[0];
		if (day.length() == 1) {
			day = "0" + day;
		}

		dyTV.setText(day);

		if (yueriStr.contains("月")) {
			yueriStr = "初一";
		}

		String yue = gect.getLunarMonth();
		if(yue.equals("十一月")) {
			yue = "冬月";
		}
		if(yue.equals("十二月")) {
			yue = "腊月";
		}
		if(yue.equals("一月")) {
			yue = "正月";
		}
		boolean isleap = gect.getIsLeap();
		String strleap = "";
		if (isleap) {
			// Here the leap marker carries a trailing space and is prefixed to the whole line,
			// whereas init joins 闰 directly to the month name.
			strleap = "闰 ";
		}

		if (month.length() == 1) {
			month = "0" + month;
		}

		String weekStr="";
		Date date =DateUtil.str2Date(year+month+day, "yyyyMMdd");
		if(date!=null){
			Calendar c = Calendar.getInstance();
			c.setFirstDayOfWeek(Calendar.SUNDAY);

			c.setTime(date);
			int week_of_year = c.get(Calendar.WEEK_OF_YEAR);
			weekStr = " "+"第"+week_of_year+"周";
		}

		dyTV1.setText(strleap + yue + yueriStr + " " + week+weekStr);

		if (huangliTime != null) {
			// A missing row or an empty yi/ji field shows 暂无数据 instead of stale text.
			tv2.setText(TextUtils.isEmpty(huangliTime.getYi())?"暂无数据":huangliTime.getYi());
			tv3.setText(TextUtils.isEmpty(huangliTime.getJi())?"暂无数据":huangliTime.getJi());
		} else {
			tv2.setText("暂无数据");
			tv3.setText("暂无数据");
		}

		updateJieqiJieriShujiu(year,month,day);
	}

	/**
	 * Pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private String getDate(int date) {
		return date < 10 ? "0" + date : String.valueOf(date);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only acts when hosted by MainActivity. Years above 2021 show a 暂无数据 toast and post
			// no event.
			if(getActivity()!=null&& getActivity() instanceof MainActivity){
				if(Integer.parseInt(year_c)>2021){
					ToastUtil.TextToast(getActivity(), "暂无数据", ToastUtil.LENGTH_LONG);
					return;
				}
				Calendar c = Calendar.getInstance();
				// Calendar months are zero-based, hence the -1. Formatting then yields yyyy-MM-dd
				// whether or not the stored parts were padded, e.g. 2021, 3, 7 gives "2021-03-07".
				c.set(Integer.parseInt(year_c),Integer.parseInt(month_c)-1,Integer.parseInt(day_c));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				PastTimeEvent historyTimeEvent = new PastTimeEvent();
				historyTimeEvent.setTime(sdf.format(c.getTime()));
				EventBus.getDefault().post(historyTimeEvent);
				((MainActivity)getActivity()).tabGroup.check(R.id.tab_rb_1);
			}



		}
	};

}
