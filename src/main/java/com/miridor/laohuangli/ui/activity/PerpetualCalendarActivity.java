/*
 * Shows a month-grid calendar under a weekday header and changes the shown month by vertical
 * flings, by tapping a day of a neighbouring month, through a date-picker dialog, or with the
 * today button. The shown month is held as zero-padded yearText and monthText strings, which each
 * of these paths rewrites before building a CalendarAdapter for it. Swipes and taps go through
 * createMonthPage, and the caller adds the new page to the ViewFlipper at index 1, shows it and
 * removes index 0. The picker and createMonthPage refuse months before 1901-02 or after 2049-12
 * with a toast.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.CalendarAdapter;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.commonutils.ToastUtils;
import com.miridor.laohuangli.ui.view.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 万年历主界面
 *
 */
public class PerpetualCalendarActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /** 屏幕事件触发的最小距离 **/
    static final int FLING_DISTANCE = 120;
    static final int MAX_FLING_DISTANCE = 200;
    /**
     * Start date handed to the date-picker dialog by showDatePicker; when the shown month is used,
     * month is zero-based here.
     */
    private int calendarType;
    private int year;
    private int month;
    private int day;

    ViewFlipper flipper = null;
    GestureDetector gestureDetector = null;
    /**
     * Adapter of the page on screen; both item-click listeners read tapped dates from it, so it
     * has to be replaced whenever the page changes.
     */
    CalendarAdapter calendarAdapter = null;
    Context context;
    DatePickerDialog dialog;

    /**
     * Full yyyy-MM-dd of the shown position, compared with today to decide whether the today
     * button is shown.
     */
    String date = "";
    String today = "";

    /**
     * Zero-padded parts of the shown month, e.g. 2024, 03 and 07; the click listeners rely on the
     * padding when they compare dates as strings.
     */
    String yearText = "";
    String monthText = "";
    String dayText = "";

    LunarCalendar lunar;

    /**
     * Grid of the page on screen; createMonthPage points it at each accepted new page.
     */
    GridView gridView;
    private GridView weekGridView;

    private RelativeLayout topLayout;

    //当前时间
    public PerpetualCalendarActivity() {
    	// Captured once, when the activity object is built, so today keeps this date even if the
    	// screen stays open past midnight.
    	Date date = new Date();
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	this.date = dateFormat.format(date);
    	today = this.date;
    	// Splitting the formatted text keeps leading zeros, e.g. 2024-03-07 gives 2024, 03 and 07.
    	yearText = this.date.split("-")[0];
		monthText = this.date.split("-")[1];
		dayText = this.date.split("-")[2];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.perpetual_calendar);
        super.onCreate(savedInstanceState);
        context = this;
        lunar = new LunarCalendar();
        topLayout = (RelativeLayout) findViewById(R.id.pc_top_layout);
        topLayout.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_black));
        weekGridView = (GridView) findViewById(R.id.perpetual_calendar_week_gridView);
        weekGridView.setAdapter(new WeekAdapter(context, getResources()));
        weekGridView.setColumnWidth(weekGridView.getWidth() / 7);

        // The activity receives the gesture callbacks itself; only onFling acts on them.
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.perpetual_calendar_flipper);
        // First month page, inflated without a parent and added to the flipper at the end of this
        // method as its only child.
        FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.perpetual_calendar_frame, null);
        gridView = (GridView) layout.findViewById(R.id.perpetual_calendar_gridView);
        gridView.setOnTouchListener(new GridTouchListener());
        // The current month is shown first, so there is nothing to return to yet.
        todayButton.setVisibility(View.GONE);
        todayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.perpetual_calendar_today));
        actionButton.setVisibility(View.GONE);
        findViewById(R.id.pc_top_layout).setBackgroundColor(getResources().getColor(R.color.actionbar_bg_black));
        titleView.setText(yearText + "-" + monthText);
        calendarAdapter = new CalendarAdapter(context, getResources(),
                Integer.parseInt(yearText),
                Integer.parseInt(monthText),
                Integer.parseInt(dayText));
        gridView.setAdapter(calendarAdapter);
        gridView.setColumnWidth(gridView.getWidth() / 7);
        gridView.setOnItemClickListener(new GridItemClickListener());
        flipper.addView(layout, 0);
    }

    @Override
    protected void onNavigateBack() {
        super.onNavigateBack();
        finish();
    }

    /**
     * 回到今天所在的月份
     */
    @Override
    protected void onTodayClicked() {
        super.onTodayClicked();
        yearText = today.split("-")[0];
        monthText = today.split("-")[1];
        dayText = today.split("-")[2];
        // The adapter of the grid on screen is replaced in place; the flipper is not used, so no
        // page animation plays.
        calendarAdapter = new CalendarAdapter(context, getResources(),
                Integer.parseInt(yearText),
                Integer.parseInt(monthText),
                Integer.parseInt(dayText));
        gridView.setAdapter(calendarAdapter);
        titleView.setText(yearText + "-" + monthText);
        todayButton.setVisibility(View.GONE);
    }

    @Override
    protected void onTitleClicked() {
        super.onTitleClicked();
        showDatePicker();
    }

    /**
     * 按屏幕触摸方向滑动切换日历每月的视图
     */
    class GridTouchListener implements View.OnTouchListener {
        @Override
     	public boolean onTouch(View v, MotionEvent event) {
    		// Every touch on the grid goes to the shared detector, whose onFling changes the
    		// month; the detector's result is passed back as the listener's.
    		return gestureDetector.onTouchEvent(event);
    	}
    }
    
    /**
     * 日期点击处理，点击上个月或者下个月的日期时切换月份
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getSelectTime gives the tapped cell's date as text; only its first seven characters,
			// year and month, are compared with the shown month, so taps inside the shown month do
			// nothing.
			String selectTime = calendarAdapter.getSelectTime(position);
			String nowMonth = yearText + "-" + monthText;
			if (selectTime == null || selectTime.length() < 7 || nowMonth.equals(selectTime.substring(0, 7))) {
				return;
			}
			// A plain string comparison picks the direction because both sides are zero-padded,
			// e.g. with 2024-03 shown, tapping 2024-04-01 compares greater and builds the next
			// month, while 2024-02-28 builds the previous one. A null page means the range check
			// refused the month.
			FrameLayout layout = createMonthPage(selectTime.compareTo(nowMonth) > 0);
			if (layout != null) {
				// The new page goes in at index 1; showNext reveals it, and removing index 0
				// leaves it as the only child.
				flipper.addView(layout, 1);
				flipper.showNext();
				flipper.removeViewAt(0);
			}
		}
	}
    
    /**
     * 滑动后月份视图的日期点击处理
     */
    class PageGridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same handling as GridItemClickListener, attached to pages built by createMonthPage;
			// calendarAdapter then belongs to the newest page, which is the one on screen.
			String selectTime = calendarAdapter.getSelectTime(position);
			String nowMonth = yearText + "-" + monthText;
			if (selectTime == null || selectTime.length() < 7 || nowMonth.equals(selectTime.substring(0, 7))) {
				return;
			}
			FrameLayout layout = createMonthPage(selectTime.compareTo(nowMonth) > 0);
			if (layout != null) {
				flipper.addView(layout, 1);
				flipper.showNext();
				flipper.removeViewAt(0);
			}
		}
	}

    /**
     * Created during field initialisation, so it holds this activity from construction on.
     */
    private DatePickerDialog.DatePickerListener dateSetListener = new CalendarDateSetListener(this);
    
    /*日历变动监听器*/
    class CalendarDateSetListener extends DatePickerDialog.DatePickerListener {
    	private PerpetualCalendarActivity parrent;
    	public CalendarDateSetListener(PerpetualCalendarActivity parrent) {
            this.parrent = parrent;
        } 

        @Override
        public void onDateSet(DatePicker datePicker, int years, int months, int days , int hours , int minuts , int type) {
        	// 月份从0开始
        	int selectedMonth = months + 1;
        	// selectedMonth is 1-based; the accepted range runs from 1901-02 to 2049-12, e.g.
        	// years 1901 with months 0 gives selectedMonth 1 and is refused, leaving the shown
        	// month unchanged.
        	if (years > 2049 || years < 1901 || (years == 1901 && selectedMonth < 2)) {
        		ToastUtils.show(parrent, "暂无数据", ToastUtils.DURATION);
        		return;
        	}

  	      	yearText = "" + years;
  	      	// Padding gives the same yyyy-MM-dd shape as today so the equality check below can
  	      	// match, e.g. years 2024, months 2, days 5 becomes 2024-03-05.
  	      	monthText = selectedMonth < 10 ? "0" + selectedMonth : "" + selectedMonth;
  	      	dayText = days < 10 ? "0" + days : "" + days;
  	      	date = yearText + "-" + monthText + "-" + dayText;

			if(date.equals(today))
				todayButton.setVisibility(View.GONE);
			else
				todayButton.setVisibility(View.VISIBLE);

			titleView.setText(yearText + "-" + monthText);
			// The grid on screen gets the new adapter in place, with no flipper page change.
			calendarAdapter = new CalendarAdapter(context, getResources(),
					Integer.parseInt(yearText),
					Integer.parseInt(monthText),
					Integer.parseInt(dayText));
			gridView.setAdapter(calendarAdapter);
        }
    }

	private void showDatePicker() {
    	// 初始化
    	Calendar c = Calendar.getInstance();
    	// A non-zero type from LunarCalendar makes the dialog open at the date that object holds;
    	// otherwise it opens on the first day of the shown month, with the month made zero-based,
    	// e.g. 03 becomes 2.
    	calendarType = lunar.getCalendarType();
    	if(calendarType != 0) {
    		year = lunar.getYear();
    		month = lunar.getMonth();
    		day = lunar.getDay();
    	} else {
			year = Integer.parseInt(yearText);
			month = Integer.parseInt(monthText)-1;
			day = 1;
    	}
		// 初始化对话框
    	dialog = new DatePickerDialog(this, dateSetListener, calendarType, year, month, day, lunar.getLeapFlag(), false);
    	dialog.show();
	}
    
    class WeekAdapter extends BaseAdapter {
    	/**
    	 * Columns start on Sunday; positions 0 and 6 are drawn red, and position 6, the last
    	 * column, has its border line hidden.
    	 */
    	private String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        private Context context;
        private Resources resources;
        
        public WeekAdapter(Context context, Resources resources) {
			super();
			this.context = context;
			this.resources = resources;
		}
        
		@Override
		public int getCount() {
			return weekdays.length;
		}

		@Override
		public Object getItem(int arg0) {
			return weekdays[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			if(view==null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.perpetual_calendar_week_item, null);
			}
			
			TextView textView = (TextView)view.findViewById(R.id.tvtext);
			TextView borderLineView = (TextView)view.findViewById(R.id.calendar_border_line);
			view.setBackgroundColor(resources.getColor(R.color.calendar_week_backgroud));
			textView.setText(weekdays[position]);
			if(position%7 == 6)
				borderLineView.setVisibility(View.GONE);
			// The normal week colour is set first so a recycled view does not keep red from an
			// earlier position.
			textView.setTextColor(resources.getColor(R.color.calendar_week_msg));
			if(position%7 == 0 || position%7 == 6) {
				textView.setTextColor(resources.getColor(R.color.almanac_red_date_msg));
			}
			return view;
		}
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		this.finish();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isFling = true;


		System.out.println("onFling<--------------------------");
		// Only the vertical distance between the press and the current point counts, not velocity:
		// a drag up of more than 120 pixels, e.g. from y 500 to y 350, builds the next month, and
		// a drag down of more than 120 builds the previous one.
		if (e1.getY()-e2.getY() > FLING_DISTANCE) {
			// 向上滑动，切换至下个月月历视图
			FrameLayout layout = createMonthPage(true);
			if(layout!=null){
				// With the old page at index 0 and the new one at 1, showNext moves to index 1;
				// the old page is then removed so only the new page remains.
				flipper.addView(layout, 1);
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
				flipper.showNext();
				flipper.removeViewAt(0);
				return isFling;
			}
		} else if(e1.getY()-e2.getY() < -FLING_DISTANCE) {
			// 向下滑动，切换至上个月月历视图
			FrameLayout layout = createMonthPage(false);
			if(layout!=null){
				flipper.addView(layout, 1);
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
				// With two children, showPrevious from index 0 wraps round to index 1, the new
				// page, so both directions end on it; only the animations differ.
				flipper.showPrevious();
				flipper.removeViewAt(0);
				return isFling;
			}
		}
		// Reached when the drag is under the threshold or createMonthPage refused the month, so
		// the gesture is reported as not handled.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	
	/**
	 * Same as GridTouchListener, attached to the grids of pages built by createMonthPage.
	 */
	class PageGridTouchListener implements View.OnTouchListener {
        @Override
     	public boolean onTouch(View v, MotionEvent event) {
    		return gestureDetector.onTouchEvent(event);
     	}
    }

	// 创建相邻月份的月视图，超出数据范围时返回null
    private FrameLayout createMonthPage(boolean next) {
    	// The fields are saved before anything changes so that a month outside the data range can
    	// be rolled back fully, with null returned to the caller.
    	FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.perpetual_calendar_frame, null);
		String oldYearText = yearText;
		String oldMonthText = monthText;
		String oldDate = date;
		int oldTodayVisibility = todayButton.getVisibility();
		GridView oldGridView = gridView;
		// The gridView field now points at the new page's grid. When the page is accepted, later
		// date-picker and "today" updates apply to this page.
		gridView = (GridView) layout.findViewById(R.id.perpetual_calendar_gridView);
		gridView.setOnTouchListener(new PageGridTouchListener());
		// The month steps with year rollover and zero padding, e.g. 12 forward gives 01 of the
		// next year, 01 back gives 12 of the previous year, and 09 forward gives 10.
		int nextMonth = Integer.parseInt(monthText);
		if(next){
			if(nextMonth+1>12){
				monthText = "01";
				yearText = ""+(Integer.parseInt(yearText)+1);
			}else{
				if((nextMonth+1)<10){
					monthText = "0"+(nextMonth+1);
				}else
					monthText = ""+(nextMonth+1);
			}
		}else{
			if(nextMonth-1<1){
				monthText = "12";
				yearText = ""+(Integer.parseInt(yearText)-1);
			}else{
				if((nextMonth-1)<10){
					monthText = "0"+(nextMonth-1);
				}else
					monthText = ""+(nextMonth-1);
			}
		}
		
		// dayText is carried over unchanged, e.g. 2024-01-31 forward gives date 2024-02-31, and
		// the adapter below receives day 31.
		date = yearText + "-" + monthText + "-" + dayText;

		// The button is hidden only when year, month and day all equal today.
		if(date.equals(today))
			todayButton.setVisibility(View.GONE);
		else
			todayButton.setVisibility(View.VISIBLE);
		System.out.println("滑动后的时间：" + date);
    	
    	boolean flag = true;
    	//判断是否超出数据范围
		if(Integer.parseInt(yearText) > 2049){
			ToastUtils.show(context, "暂无数据", ToastUtils.DURATION);
			flag = false;
		}else if(Integer.parseInt(yearText) < 1901){
			ToastUtils.show(context, "暂无数据", ToastUtils.DURATION);
			flag = false;
		}else if(Integer.parseInt(yearText)==1901){
			if(Integer.parseInt(monthText)<2){
				ToastUtils.show(context, "暂无数据", ToastUtils.DURATION);
				flag = false;
			} else {
				titleView.setText(yearText + "-" + monthText);
			}
		} else {
			titleView.setText(yearText + "-" + monthText);
		}
		
		if(flag){
			// The new adapter becomes the one the click listeners read, and the new grid gets
			// PageGridItemClickListener.
			calendarAdapter = new CalendarAdapter(context, getResources(),
					Integer.parseInt(yearText),
					Integer.parseInt(monthText),
					Integer.parseInt(dayText));
			gridView.setAdapter(calendarAdapter);
			calendarAdapter.notifyDataSetChanged();
			gridView.setColumnWidth(gridView.getWidth()/7);
			gridView.setOnItemClickListener(new PageGridItemClickListener());
		} else {
			// Every field changed above is restored, gridView included, so the page on screen
			// keeps working as before and the inflated page is dropped.
			yearText = oldYearText;
			monthText = oldMonthText;
			date = oldDate;
			todayButton.setVisibility(oldTodayVisibility);
			gridView = oldGridView;
			layout = null;
		}
		
		return layout;
    }
  
}
