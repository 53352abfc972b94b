/*
 * Shows a month calendar in a ViewPager and keeps it in step with a one-row week calendar, which
 * sits in a PopupWindow laid over the top of this view. Month pages are indexed by months since
 * startCal (1901 up to endCal, 2100). getDayOfMonth builds each page's grid of CurrentDate cells.
 * getItemHeight and getSelectItemRow turn the per-page row maps into a vertical scroll offset that
 * brings the selected week to the top. Swipes and taps on either pager go through the listeners
 * below: they update selectDate, pageSelectedPosition and the row map, move the other pager, and
 * report through onDateChange, which stores curSelectCalendar and notifies the listener.
 */
package com.miridor.laohuangli.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.EventList;
import com.miridor.laohuangli.ui.widget.calendar.adapter.CalendarMonthAdapter;
import com.miridor.laohuangli.ui.widget.calendar.adapter.CalendarMonthContentAdapter;
import com.miridor.laohuangli.ui.widget.calendar.adapter.CalendarWeekAdapter;
import com.miridor.laohuangli.ui.widget.calendar.adapter.CalendarWeekContentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CalendarView extends FrameLayout {

	private ViewPager                       monthCalendarPager = null;     // 月日历
	private CalendarMonthAdapter            monthAdapter = null;
	private ViewPager                       weekPager = null;              // 周日历
	private CalendarWeekAdapter             weekAdapter = null;
	private PopupWindow                     popUp = null;
	private Scroller                        scroller = null;
	/**
	 * Clone of the date last passed to onDateChange. The listeners compare a tapped or swiped
	 * date's year and month with it to decide whether the month pager must move one page forward
	 * or back.
	 */
	private Calendar                        curSelectCalendar = null;        // 选中的日期
	private Calendar                        currentCal = null;             // 当前日期
	private Calendar                        startCal = null;               // 开始日期
	private Calendar                        endCal = null;                 // 结束日期
	/**
	 * Set when the month pager is dragged; a month page change moves the week pager only while
	 * this is set. weekLinkage is the converse: while it is set, a week page change moves the
	 * month pager and its selected row.
	 */
	private boolean                         monthLinkage = true;           // 月日历联动
	private boolean                         weekLinkage = false;           // 周日历联动
	/**
	 * Set when a week swipe crossed into another month; the month page switch is deferred to the
	 * week pager's next scroll-state change.
	 */
	private boolean                         isUpdateMonth = false;         // 判断更新月
	public int                              column = 7;                    // 列数
	/**
	 * Overwritten by each getDayOfMonth call with the row count of the month it just built.
	 */
	public int                              row = 0;                       // 行数，根据月的不同而变化
	/**
	 * Set in initDate to (2100 - 1901) * 12 = 2388.
	 */
	public int                              totalMonth = 0;                // 日期间隔月数
	public int                              selectDate = 0;                // 选择的日期
	public int                              selectDayOfWeek = 0;           // 选择的日期的星期数
	/**
	 * Current month page index; it keys both maps below.
	 */
	public int                              pageSelectedPosition = 0;      // 选择的月的位置
	/**
	 * Values are 0-based rows (WEEK_OF_MONTH - 1), multiplied by getItemHeight to get the scroll
	 * offset.
	 */
	public HashMap<Integer, Integer>        selectItemRow = new HashMap<Integer, Integer>(); // 每个月选择的行
	public HashMap<Integer, Integer>        itemTotalRow = new HashMap<Integer, Integer>();  // 每个月总行数
	public DataSource                       dataSource = null;

	private OnDateChangeListener            onDateChangeListener = null;
	/**
	 * In dp; also sizes the shadow view in initWeekCalendar and feeds getPopExtraHeight.
	 */
	private int                             popHeight = 30;                 // 周日历下方阴影高度

	// 月日历页发生变化的监听器
	private ViewPager.OnPageChangeListener  onMonthChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) { }

		@Override
		public void onPageSelected(int position) {
			// Runs on month swipes and on setCurrentItem calls from the other listeners, goToDate
			// and initView; from initView it can run before weekPager exists, which the null
			// checks below cover.
			pageSelectedPosition = position;
			Calendar c = (Calendar) startCal.clone();
			c.add(Calendar.MONTH, position);
			// Clamps the remembered day to the new month's length: the 31st selected in January
			// 1901 becomes the 28th on February 1901 (getDaysOfMonth(1) = 28).
			int maxDate = getDaysOfMonth(position);
			selectDate = (selectDate <= maxDate) ? selectDate : maxDate;
			c.set(Calendar.DATE, selectDate);
			onDateChange(c);
			monthAdapter.notifyDataSetChanged();
			// A week-pager drag clears monthLinkage, so month changes caused by the week pager do
			// not move the week pager back.
			if(weekPager !=null && weekAdapter !=null && monthLinkage) {
				selectDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				weekPager.setCurrentItem(weekAdapter.getStartToCurrentWeeks(curSelectCalendar));
			}
		}
		@Override
		public void onPageScrollStateChanged(int i) {
			if(i == ViewPager.SCROLL_STATE_DRAGGING){
				monthLinkage = true;
				weekLinkage = false;
			}
		}
	};

	// 月日历点击监听器
	private AdapterView.OnItemClickListener onMonthItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CalendarMonthContentAdapter.ViewHolder holder = (CalendarMonthContentAdapter.ViewHolder) view.getTag();
			Calendar temp = holder.dateData.getCalendar();
			// Accepts years 1901 through 2099 only.
			if(temp.get(Calendar.YEAR) >= startCal.get(Calendar.YEAR) && temp.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)) {
				selectDate = holder.dateData.getDay();
				selectDayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
				int firstYear = temp.get(Calendar.YEAR);
				int firstMonth = temp.get(Calendar.MONTH);
				int currentYear = curSelectCalendar.get(Calendar.YEAR);
				int currentMonth = curSelectCalendar.get(Calendar.MONTH);
				// A tapped day from the next or previous month moves the pager one page, and its
				// onPageSelected then reports the date using the selectDate set above. A day in
				// the current month is reported directly.
				if(firstYear > currentYear){
					monthCalendarPager.setCurrentItem(++pageSelectedPosition);
				}else{
					if(firstYear < currentYear){
						monthCalendarPager.setCurrentItem(--pageSelectedPosition);
					}else{
						if(firstYear == currentYear){
							if(firstMonth > currentMonth){
								monthCalendarPager.setCurrentItem(++pageSelectedPosition);
							}else{
								if(firstMonth < currentMonth){
									monthCalendarPager.setCurrentItem(--pageSelectedPosition);
								}else{
									if(firstMonth == currentMonth){
										onDateChange(temp);
									}
								}
							}
						}
					}
				}
				monthAdapter.notifyDataSetChanged();
				// Cleared so the week pager's resulting page change does not drive the month pager
				// again.
				weekLinkage = false;
				weekPager.setCurrentItem(weekAdapter.getStartToCurrentWeeks(temp));
			}
		}
	};

	// 周日历页发生变化的监听器
	private ViewPager.OnPageChangeListener  onWeekChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) { }

		@Override
		public void onPageSelected(int position) {
			// Page 0 and pages past 10384 bounce back into range, and the selection is not
			// reported.
			if(position == 0){
				weekPager.setCurrentItem(1);
				return;
			}
			if(position > 10384){
				weekPager.setCurrentItem(10384);
				return;
			}
			// Builds the date as week `position` of 1901 on the selected weekday; a lenient
			// Calendar rolls week numbers past 1901's weeks into later years.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, 1901);
			cal.set(Calendar.DAY_OF_WEEK, selectDayOfWeek);
			cal.set(Calendar.WEEK_OF_YEAR, position);
			if(weekLinkage){
				int year = cal.get(Calendar.YEAR);
				// Dates outside 1901 to 2099 are pinned to the first or last day of that range.
				if(year < 1901) {
					cal.set(1901, 0, 1);
					selectDate = 1;
					selectDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				}else {
					if(year > 2099){
						cal.set(2099, 11, 31);
						selectDate = 31;
						selectDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
					}else {
						selectDate = cal.get(Calendar.DATE);
					}
				}
				// 0-based row of the new date within its own month, stored for the page it belongs
				// to.
				int weekOfYear = cal.get(Calendar.WEEK_OF_MONTH);
				int firstMonth = cal.get(Calendar.MONTH);
				int firstYear = cal.get(Calendar.YEAR);
				int currentMonth = curSelectCalendar.get(Calendar.MONTH);
				int currentYear = curSelectCalendar.get(Calendar.YEAR);
				// Moving into another month only records the row and sets isUpdateMonth; the month
				// pager is switched later in onPageScrollStateChanged, and updateWeekCalendar
				// resizes the popup.
				if(firstYear > currentYear){
					selectItemRow.put(++pageSelectedPosition, weekOfYear-1);
					isUpdateMonth = true;
					updateWeekCalendar();
				}else{
					if(firstYear < currentYear){
						selectItemRow.put(--pageSelectedPosition, weekOfYear-1);
						isUpdateMonth = true;
						updateWeekCalendar();
					}else{
						if(firstYear == currentYear){
							if(firstMonth > currentMonth){
								selectItemRow.put(++pageSelectedPosition, weekOfYear-1);
								isUpdateMonth = true;
								updateWeekCalendar();
							}else{
								if(firstMonth < currentMonth){
									selectItemRow.put(--pageSelectedPosition, weekOfYear-1);
									isUpdateMonth = true;
									updateWeekCalendar();
								}else{
									if(firstMonth == currentMonth){
										selectItemRow.put(pageSelectedPosition, weekOfYear-1);
										// Same month: scroll directly so the new row sits at the
										// top, under the popup.
										scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
										monthAdapter.notifyDataSetChanged();
										// year here is the value read before clamping.
										if(year == 1900 || year == 2100){
											weekAdapter.notifyDataSetChanged();
										}
									}
								}
							}
						}
					}
				}
				weekLinkage = false;
			}
			// Reported whether or not the month pager was moved.
			onDateChange(cal);
		}
		@Override
		public void onPageScrollStateChanged(int i) {
			// A drag sets weekLinkage and clears monthLinkage, so the month pager's reaction does
			// not move this pager back.
			switch (i){
				case ViewPager.SCROLL_STATE_IDLE :  weekLinkage = false;break;
				case ViewPager.SCROLL_STATE_DRAGGING : weekLinkage = true; monthLinkage = false;break;
			}
			// Applies the month switch deferred by onPageSelected, then scrolls to the row
			// recorded for that page.
			if(isUpdateMonth){
				monthCalendarPager.setCurrentItem(pageSelectedPosition);
				scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
				isUpdateMonth = false;
			}
		}
	};

	// 周日历点击监听器
	private AdapterView.OnItemClickListener onWeekItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CalendarWeekContentAdapter.ViewHolder holder = (CalendarWeekContentAdapter.ViewHolder) view.getTag();
			Calendar temp = holder.dateData.getCalendar();
			// Cells outside 1901 to 2099 are ignored.
			if(temp.get(Calendar.YEAR) <= 2099 && temp.get(Calendar.YEAR) >= 1901) {
				selectDate = holder.dateData.getDay();
				selectDayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
				int temWeek = temp.get(Calendar.WEEK_OF_MONTH) ;
				int firstMonth = temp.get(Calendar.MONTH);
				int firstYear = temp.get(Calendar.YEAR);
				int currentMonth = curSelectCalendar.get(Calendar.MONTH);
				int currentYear = curSelectCalendar.get(Calendar.YEAR);
				// A day in the next or previous month records its row for that page, moves the
				// month pager, scrolls to the row, and resizes the popup for the new month's row
				// count. Same-month taps only refresh the adapters.
				if(firstYear > currentYear){
					selectItemRow.put(++pageSelectedPosition, temWeek-1);
					monthCalendarPager.setCurrentItem(pageSelectedPosition);
					scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
					updateWeekCalendar();
				}else{
					if(firstYear < currentYear){
						selectItemRow.put(--pageSelectedPosition, temWeek-1);
						monthCalendarPager.setCurrentItem(pageSelectedPosition);
						scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
						updateWeekCalendar();
					}else{
						if(firstYear == currentYear){
							if(firstMonth > currentMonth){
								selectItemRow.put(++pageSelectedPosition, temWeek-1);
								monthCalendarPager.setCurrentItem(pageSelectedPosition);
								scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
								updateWeekCalendar();
							}else {
								if(firstMonth < currentMonth){
									selectItemRow.put(--pageSelectedPosition, temWeek-1);
									monthCalendarPager.setCurrentItem(pageSelectedPosition);
									scrollTo(getScrollX(), getSelectItemRow() * getItemHeight());
									updateWeekCalendar();
								}
							}
						}
					}
				}
				weekAdapter.notifyDataSetChanged();
				monthAdapter.notifyDataSetChanged();
				onDateChange(temp);
			}
		}
	};

	public CalendarView(Context context) {
		this(context,null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	/**
	 * initDate must run first because initView positions the month pager relative to startCal and
	 * currentCal. The popup built last is needed by goToDate and backToCurrentDate.
	 */
	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDate();
		initView(context);
		initWeekCalendar(context);
	}

	public void updateUI(Calendar firstDate){
		// A null date leaves both pagers untouched; otherwise both adapters are re-attached before
		// the jump.
		if(firstDate == null) return;
		monthCalendarPager.setAdapter(monthAdapter);
		weekPager.setAdapter(weekAdapter);
		weekPager.setVisibility(INVISIBLE);
		goToDate(firstDate);
	}

	public void backToCurrentDate() {
		// With the popup open, weekLinkage lets the week pager's page change also move the month
		// pager and its row.
		weekLinkage = popUp.isShowing();
		selectDate = currentCal.get(Calendar.DATE);
		selectDayOfWeek = currentCal.get(Calendar.DAY_OF_WEEK);
		monthCalendarPager.setAdapter(monthAdapter);
		monthCalendarPager.setCurrentItem(getDateSeparatedMonth(currentCal)); // 跳到对应月份
		if(!popUp.isShowing()) {
			// pageSelectedPosition was updated by onMonthChangeListener during the jump above.
			int temp = currentCal.get(Calendar.WEEK_OF_MONTH);
			selectItemRow.put(pageSelectedPosition, temp-1);  // 记录选择行
		}
		weekPager.setAdapter(weekAdapter);
		weekPager.setCurrentItem(weekAdapter.getCurWeekOfYear());
	}

	// 跳到某天
	public void goToDate(Calendar firstCalendar){
		weekLinkage = popUp.isShowing();
		selectDate = firstCalendar.get(Calendar.DATE);
		selectDayOfWeek = firstCalendar.get(Calendar.DAY_OF_WEEK);
		// The page is the month distance from startCal; March 1902 gives (1902 - 1901) * 12 + 2 =
		// 14.
		monthCalendarPager.setCurrentItem(getDateSeparatedMonth(firstCalendar)); // 跳到对应月份
		if(!popUp.isShowing()) {
			int temp = firstCalendar.get(Calendar.WEEK_OF_MONTH);
			selectItemRow.put(pageSelectedPosition, temp-1);  // 记录选择行
		}
		weekPager.setCurrentItem(weekAdapter.getStartToCurrentWeeks(firstCalendar));
	}

	// 获取单条item的高度
	public int getItemHeight(){
		// Divides the view height evenly among the current page's rows; 600 px and 5 rows give 120
		// px per row.
		int rows = itemTotalRow.get(pageSelectedPosition);
		return getHeight() / rows;
	}

	// 选择的行数
	public int getSelectItemRow(){
		return selectItemRow.get(pageSelectedPosition);
	}

	// 设置日期变化监听器
	public void setOnDateChangeListener(OnDateChangeListener listener){
		this.onDateChangeListener = listener;
	}

	// 隐藏每周日历
	public void closeWeekCalendar(){
		if(popUp != null && popUp.isShowing()){
			popUp.dismiss();
		}
	}

	// 显示每周日历
	public void showWeekCalendar(){
		int loc[] = new int[2];
		getLocationOnScreen(loc);
		// The week pager gets one month row's height, so its single week lines up over the row it
		// covers.
		weekPager.getLayoutParams().height = getItemHeight();
		popUp.setWidth(getWidth());
		popUp.setHeight(getItemHeight() + getPopExtraHeight());
		// Placed at this view's screen origin, covering its top; height is one row plus the
		// strip and shadow.
		popUp.showAtLocation(this, Gravity.NO_GRAVITY, loc[0], loc[1]);
	}

	// 更新每周日历
	public void updateWeekCalendar(){
		// Only acts while the popup is shown. A month with a different row count changes the row
		// height, so the pager and popup are resized before the week pages refresh.
		if (popUp != null && popUp.isShowing()) {
			weekPager.getLayoutParams().height = getItemHeight();
			popUp.update(getWidth(), getItemHeight() + getPopExtraHeight());
			weekAdapter.notifyDataSetChanged();
		}
	}

	// 周日历下方白条与阴影的像素高度
	private int getPopExtraHeight() {
		// A 3 dp white strip plus a popHeight dp shadow, matching the two views added in
		// initWeekCalendar; at density 2.0 this gives 6 + 60 = 66 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())
				+ (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popHeight, getResources().getDisplayMetrics());
	}

	// 初始化View和相关组件
	private void initView(Context context) {
		addView(LayoutInflater.from(context).inflate(R.layout.view_calendar,this,false));
		monthAdapter = new CalendarMonthAdapter(context,this, onMonthItemClickListener);
		monthCalendarPager = (ViewPager) findViewById(R.id.calendar_vp);
		monthCalendarPager.addOnPageChangeListener(onMonthChangeListener);
		monthCalendarPager.setAdapter(monthAdapter);
		// Opens on today's month.
		monthCalendarPager.setCurrentItem(getDateSeparatedMonth(currentCal));
		scroller = new Scroller(context);
		dataSource = new DataSource(context);
	}

	// 初始化日期：当前日期、选择日期、开始日期、结束日期
	private void initDate() {
		currentCal = Calendar.getInstance();
		selectDate = currentCal.get(Calendar.DATE);
		selectDayOfWeek = currentCal.get(Calendar.DAY_OF_WEEK);
		startCal = Calendar.getInstance();
		// set(y, m, d) changes only those fields and keeps the current time of day.
		startCal.set(1901, 0, 1);
		endCal = Calendar.getInstance();
		endCal.set(2100, 0, 1);
		totalMonth = getDateSeparatedMonth(endCal);
	}

	// 初始化每周日历，整个View是包含在PopWindow中的
	private void initWeekCalendar(Context context) {
		weekAdapter = new CalendarWeekAdapter(context, this, onWeekItemClickListener);
		// The week pager is not in this view's layout; it lives in the popup, above the white
		// strip and the shadow.
		weekPager = new ViewPager(context);
		weekPager.setAdapter(weekAdapter);
		weekPager.addOnPageChangeListener(onWeekChangeListener);
		weekPager.setCurrentItem(weekAdapter.getCurWeekOfYear());
		weekPager.setBackgroundResource(R.drawable.calendar_bg_item_default2);  // 每周日历背景
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(weekPager);
		ImageView image = new ImageView(context);
		image.setBackgroundResource(R.color.new_white);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())));
		ImageView image1 = new ImageView(context);
		image1.setBackgroundResource(R.mipmap.shadow);
		layout.addView(image1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popHeight, getResources().getDisplayMetrics())));
		popUp = new PopupWindow(context);
		popUp.setContentView(layout);
		popUp.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
	}

	// 返回与开始日期相隔的月数
	private int getDateSeparatedMonth(Calendar calendar){
		return (calendar.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12 + (calendar.get(Calendar.MONTH) - startCal.get(Calendar.MONTH));
	}

	// 是否是闰年
	private boolean isLeapYear(int year) {
		// Gregorian rule: 1900 is not a leap year, 2000 is.
		if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) return true;
		return false;
	}

	// 获取某月的天数
	private int getDaysOfMonth(int position){
		Calendar cal = (Calendar) startCal.clone();
		cal.add(Calendar.MONTH, position);
		cal.set(Calendar.DATE, 1);
		// Rolling DAY_OF_MONTH back from the 1st wraps to the month's last day without changing
		// the month.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		return cal.get(Calendar.DATE);
	}

	// 查找当前需要显示的日历数据
	public ArrayList<CurrentDate> getDayOfMonth(int position){
		Calendar cal = (Calendar) startCal.clone();
		cal.add(Calendar.MONTH, position);
		Calendar curCal = (Calendar) startCal.clone();
		curCal.add(Calendar.MONTH, position);
		cal.set(Calendar.DATE, getDaysOfMonth(position));
		// The row count is the week-of-month of the last day.
		row = cal.get(Calendar.WEEK_OF_MONTH);
		cal.set(Calendar.DATE, 1);
		// Steps back DAY_OF_WEEK - 1 days (Sunday = 1). January 1901 starts on Tuesday (3), so the
		// grid starts on 30 December 1900; with Sunday-first weeks it has 5 rows, or 35 cells
		// through 2 February.
		cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 1));
		EventList eventList = EventList.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		ArrayList<CurrentDate> dates = new ArrayList<CurrentDate>();
		int max = row * column;
		for(int i = 0;i < max;i++){
			String date;
			int y =cal.get(Calendar.YEAR);
			int m =cal.get(Calendar.MONTH)+1;
			int d =cal.get(Calendar.DATE);
			date = formatter.format(cal.getTime());
			CurrentDate currentDate = new CurrentDate(cal);
			// Compares the month only, because the grid spans at most the adjacent months.
			currentDate.setDayOfMonth(curCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH));
			// Today is matched by the formatted date string, so time of day is ignored; currentCal
			// is fixed when the view is built.
			currentDate.setCurrentDay(formatter.format(currentCal.getTime()).equals(date));
			currentDate.setLunar(dataSource.getLunarDate(y,m,d));
			currentDate.setWorkDay(dataSource.isWorkDay(date));
			currentDate.setHoliDay(dataSource.isHoliDay(date));
			currentDate.setEvent(eventList.isDateOfEvent(cal));
			dates.add(currentDate);
			// CurrentDate clones cal, so advancing cal does not change cells already added.
			cal.add(Calendar.DATE, 1);
		}
		return dates;
	}

	// 获取今年某月的天数
	private int getCurrentMonthDay(int month) {
		// Works in the current year, whereas getDaysOfMonth goes by page position.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, 1);
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDate = cal.get(Calendar.DATE);
		return maxDate;
	}

	// 触发日期变化
	private void onDateChange(Calendar cal) {
		// Cloned so that later changes to the caller's Calendar do not move the stored selection.
		curSelectCalendar = (Calendar) cal.clone();
		if (onDateChangeListener != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// month is Calendar.MONTH, which is 0-based; the string is yyyy-MM-dd.
			onDateChangeListener.onDateChange(
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE),
					formatter.format(cal.getTime())
			);
		}
	}

	// 日期变化监听器
	public  interface OnDateChangeListener{
		void onDateChange(int year, int month, int day, String date);
	}

	// 滑动
	public void startScroll(int startX, int startY, int dx, int dy) {
		scroller.startScroll(startX, startY, dx, dy);
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame moves to the Scroller's current position and invalidates again until
		// startScroll's animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}
}
