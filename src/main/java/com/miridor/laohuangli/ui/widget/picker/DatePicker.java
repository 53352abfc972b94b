/*
 * A FrameLayout that lets the user pick a date on either the Gregorian or the Chinese lunar
 * calendar, using four NumberPicker wheels for calendar type, year, month and day. Every wheel
 * change passes through one listener: it hides the soft keyboard, writes the new value into the
 * shared DateSelected record for the active calendar, clamps the day, and converts to the other
 * calendar through MyDateHelper, so the solar and lunar fields stay in step. updateDate then
 * rebuilds the wheel ranges and labels from that record via updateSpinners and reports the result
 * to the OnDateChangedListener. Solar bounds set by setLimit are converted once into lunar bounds,
 * which the lunar branch uses to trim the first and last year. Solar months are 0-based, while
 * lunar months are kept as the lunar month number with a separate leap flag.
 */
package com.miridor.laohuangli.ui.widget.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends FrameLayout {
	
	private static final String LOG_TAG = DatePicker.class.getSimpleName();

    /**
     * Year bounds applied by setLimit: requested years outside 1901..2099 are clamped to these
     * values.
     */
    private static final int DEFAULT_MAX_YEAR = 2099;
    private static final int DEFAULT_MIN_YEAR = 1901;
    
    /**
     * Months are 0-based here, so 11 is the twelfth month; setLimit adds 1 before converting.
     */
    private static final int DEFAULT_MAX_MONTH = 11;
    private static final int DEFAULT_MIN_MONTH = 0;
    
    /**
     * Combined with the month bounds, these defaults make the range run from the first day of the
     * start year to the last day of the end year.
     */
    private static final int DEFAULT_MAX_DAY = 31;
    private static final int DEFAULT_MIN_DAY = 1;

    /**
     * Each wheel is paired with its inner text field (np_numberpicker_input), so updateInputState
     * can tell which one holds the soft keyboard.
     */
    private final NumberPicker mDaySpinner;
    private final EditText mDaySpinnerInput;
    private final NumberPicker mMonthSpinner;
    private final EditText mMonthSpinnerInput;
    private final NumberPicker mYearSpinner;
    private final EditText mYearSpinnerInput;
    /**
     * Wheel with values 0 and 1; any change on it flips isSolar rather than reading the value.
     */
    private final NumberPicker mCalendarSpinner;
    
    private Context mContext;

    /**
     * The solar month wheel's maximum is this array's length minus one.
     */
    private String[] mShortMonths;
    
    /**
     * Lunar labels are loaded here, but updateSpinners reads the day and month arrays fresh from
     * resources because it rewrites and slices its copies.
     */
    private String[] mShortLunarMonths;
    private String[] mShortLunarDays;
    private String []mShortCalendars;

    /**
     * DATE_FORMAT is a static constant, so it is already set when this instance field is
     * initialized, even though it is declared below it.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

    private static final String DATE_FORMAT = "MM/dd/yyyy";

    private Calendar mDateBkForCalendarChange;
    
    private OnDateChangedListener mOnDateChangedListener;

    OnPickerChange mOnPickerChange;
    
    /** 阳历日期限制 */
    private int minSolarYear,maxSolarYear;
    private int minSolarMonth,maxSolarMonth;
    private int minSolarDay,maxSolarDay;
    
    
    /**
     * Lunar bounds derived by setLimit from the solar bounds through MyDateHelper; they drive the
     * trimming of the first and last lunar year in updateSpinners and the day clamp in
     * valueChangeInLunar.
     */
    private int minLunarYear, maxLunarYear;
    private int minLunarMonth, maxLunarMonth;
    private int minLunarDay, maxLunarDay;
    
    /**
     * Leap flags of the two bound dates, 1 when the bound falls in a leap month; they are compared
     * against DateSelected.isLeap.
     */
    private int minIsLeapMonth, maxIsLeapMonth;
    
    /**
     * Tracked separately so setEnabled can skip work when the state does not change.
     */
    private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

    /**
     * Which calendar the wheels currently show; true means Gregorian. It selects the handler for
     * wheel changes and the branch taken in updateSpinners.
     */
    private boolean isSolar = true;
    
    /** 阴历 */
    public static final int CALENDAR_LUNAR = 1;
    
    /** 阳历 */
    public static final int CALENDAR_GREGORIAN = 0;
    
    /**
     * Single record holding both the solar and the lunar form of the selected date; the
     * conversions keep the two in step, and getDate hands out this same instance.
     */
    private DateSelected mDateSelected = new DateSelected();
    
    private static final boolean DEFAULT_ENABLED_STATE = true;
	
	private int mNumberOfMonths ;

    private Locale mCurrentLocale;

    /**
     * Row container for the wheels; reorderSpinners empties and refills it.
     */
    private final LinearLayout mSpinners;
    
	/**
	 * 日期选择回调
	 * 
	 */
    public interface OnDateChangedListener {

        /**
         * 日期改变时回调
         * @param view
         * @param calendar 阳历/阴历
         * @param year
         * @param month
         * @param dayOfMonth
         * @param isLeap 是否闰月
         */
        void onDateChanged(DatePicker view, int calendar, int year, int month, int dayOfMonth, int isLeap);
    }

    public interface OnPickerChange {
        public void pickerChange(String result);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        // Uses the datePickerStyle theme attribute as the default style.
        this(context, attrs, R.attr.datePickerStyle);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        setCurrentLocale(Locale.getDefault());

        // The indices read below are 0 for the layout, 1 for the start year and 2 for the end
        // year.
        TypedArray attributesArray  = context.obtainStyledAttributes(attrs, R.styleable.DatePicker, 
                defStyle, 0);
        // 起始年份
        int startYear = attributesArray.getInt(1, DEFAULT_MIN_YEAR);
        // 结束年份
        int endYear = attributesArray.getInt(2, DEFAULT_MAX_YEAR);
        System.out.println("startYear: " + startYear
        		+" , endYear: " + endYear);
        // Bounds are set before inflation so minSolarYear and maxSolarYear are ready. The span
        // runs from the first day of startYear to the last day of endYear, clamped to 1901..2099.
        setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, startYear, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, endYear);
        
        // 布局资源
        int layoutResourceId = attributesArray.getResourceId(0, R.layout.date_picker);
        // Recycled only after every attribute has been read.
        attributesArray.recycle();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResourceId, this, true);
        
        // Shared by all four wheels. The soft keyboard is dismissed first, then the model is
        // updated for the active calendar, and finally updateDate rebuilds the wheels and
        // notifies. A change on the calendar wheel only flips the mode, so the existing record is
        // redisplayed in the other calendar.
        NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            	
            	updateInputState();
                if(picker == DatePicker.this.mCalendarSpinner){
                	isSolar = !isSolar;
                }else if(isSolar){
                	valueChangeInSolar(picker, oldVal, newVal);
                }else{
                	valueChangeInLunar(picker, oldVal, newVal);
                }
                updateDate();
            }
        };
        
        // calendar
        mSpinners = (LinearLayout)findViewById(R.id.pickers);
        mCalendarSpinner = (NumberPicker) findViewById(R.id.calendar);
        mCalendarSpinner.setMinValue(0);
        mCalendarSpinner.setMaxValue(1);
        // mShortCalendars was loaded by setCurrentLocale above, which must run before this line.
        mCalendarSpinner.setDisplayedValues(mShortCalendars);
        mCalendarSpinner.setOnValueChangedListener(onChangeListener);
        
        // day
        mDaySpinner = (NumberPicker) findViewById(R.id.day);
        // Two-digit labels for solar days; the lunar branch of updateSpinners replaces them with
        // displayed strings.
        mDaySpinner.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mDaySpinner.setOnLongPressUpdateInterval(100);
        mDaySpinner.setOnValueChangedListener(onChangeListener);
        mDaySpinnerInput = (EditText) mDaySpinner.findViewById(R.id.np_numberpicker_input);

        // month
        mMonthSpinner = (NumberPicker) findViewById(R.id.month);
        mMonthSpinner.setMinValue(0);
        // The range matches the solar month labels and is 0-based like Calendar.MONTH.
        mMonthSpinner.setMaxValue(mShortMonths.length - 1);
        mMonthSpinner.setDisplayedValues(mShortMonths);
        mMonthSpinner.setOnLongPressUpdateInterval(200);
        mMonthSpinner.setOnValueChangedListener(onChangeListener);
        mMonthSpinnerInput = (EditText) mMonthSpinner.findViewById(R.id.np_numberpicker_input);

        // year
        mYearSpinner = (NumberPicker) findViewById(R.id.year);
        // This range is replaced by updateSpinners, reached through init below, with
        // minSolarYear..maxSolarYear or the lunar bounds.
        mYearSpinner.setMinValue(2010);
        Log.e("DatePicker",minSolarYear+"------------->"+maxSolarYear);
        mYearSpinner.setMaxValue(2020);
        mYearSpinner.setOnLongPressUpdateInterval(100);
        mYearSpinner.setOnValueChangedListener(onChangeListener);
        // The year wheel does not wrap, so it cannot jump from the last allowed year to the first.
        mYearSpinner.setWrapSelectorWheel(false);
        mYearSpinnerInput = (EditText) mYearSpinner.findViewById(R.id.np_numberpicker_input);

        setSpinnersShown(true);

        isSolar = true;
        Calendar.getInstance();
		// Starts on Gregorian month index 11, day 1 of 2014, with no listener; the lunar fields
		// are filled in by conversion.
		init(CALENDAR_GREGORIAN, 2014, 11, 1,0, null);
		
		// Must run after every wheel has been found, since it re-adds them to mSpinners.
		reorderSpinners();
		AccessibilityManager am = (AccessibilityManager) mContext
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (am.isEnabled()) {
			setContentDescriptions();
		}
	
    }
	/**
	 * Guards updateSpinners against repeating its boundary-year re-sync. It is cleared before the
	 * nested updateDate and set back on the next pass that skips the re-sync.
	 */
	private boolean sp = true;
    /**
     * Plain holder for both calendar forms of one date. Solar months are 0-based; lunar months are
     * the lunar month number, with isLeap marking a leap month.
     */
    public class DateSelected{
    	
    	public static final int LEAP = 1;
    	public static final int NOLEAP = 0;
    	/** 阳历日期*/
    	 public int yearInSolar, monthInSolar, dayOfMonthInSolar;
    	 
    	 /** 阴历日期 */
    	 public int yearInLunar, monthInLunar, dayOfMonthInLunar;

    	 /** 闰月 */
    	 public int isLeap;
    	 
    	/**
    	 * Formats the solar month with 1 added and the lunar month as stored.
    	 */
    	@Override
    	public String toString() {
    		Calendar.getInstance();
    		
    		String info = "公历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar +
    		  " , 农历 : " + mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar;
    		return info;
    	}
    	
    }

    /**
     * 公历 -> 农历
     */
    private void convertSolarToLunar(){
    	// MyDateHelper takes day, 1-based month and year, and its result is read as day, month,
    	// year and leap flag at indices 0 to 3.
    	int[] _lunarDate = MyDateHelper.convertSolar2Lunar(mDateSelected.dayOfMonthInSolar, mDateSelected.monthInSolar + 1, mDateSelected.yearInSolar);
    	mDateSelected.dayOfMonthInLunar = _lunarDate[0];
    	mDateSelected.monthInLunar = _lunarDate[1];
    	mDateSelected.yearInLunar = _lunarDate[2];
    	mDateSelected.isLeap = _lunarDate[3];
    	
        System.out.println("公历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar +
        		  " , 农历 : " + mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar);
    }
    

    
    /**
     * 农历 -> 公历
     */
    private void convertLunarToSolar(){
    	// isLeap is passed as a boolean. The returned month is 1-based, so 1 is subtracted to keep
    	// monthInSolar 0-based like Calendar.MONTH; isLeap itself is left unchanged.
    	int[] _solarDate = MyDateHelper.convertLunar2Solar(mDateSelected.dayOfMonthInLunar, mDateSelected.monthInLunar , mDateSelected.yearInLunar , mDateSelected.isLeap != 0);
    	mDateSelected.dayOfMonthInSolar = _solarDate[0];
    	mDateSelected.monthInSolar = _solarDate[1] - 1;
    	mDateSelected.yearInSolar = _solarDate[2];
    	System.out.println("阴历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar  +
      		  " , 农历 : " + mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar);
    }
    
    /**
     * Stores the changed solar field, clamps the day to the month's length, then refreshes the
     * lunar fields.
     */
    private void valueChangeInSolar(NumberPicker picker, int oldVal, int newVal){
       if (picker.equals(mDaySpinner)) {
       	mDateSelected.dayOfMonthInSolar = newVal;
       } else if (picker.equals(mMonthSpinner)) {
       	mDateSelected.monthInSolar = newVal;
       } else if (picker.equals(mYearSpinner)) {
       	mDateSelected.yearInSolar = newVal;
       }
      
       // The day is forced to 1 so today's day of month cannot overflow the target month;
       // otherwise day 31 with February would roll into March before the maximum is read.
       Calendar mCalendar = Calendar.getInstance();
       mCalendar.set(Calendar.YEAR, mDateSelected.yearInSolar);
       mCalendar.set(Calendar.DATE, 1);
       mCalendar.set(Calendar.MONTH, mDateSelected.monthInSolar);
       int maxDays = mCalendar.getActualMaximum(Calendar.DATE);
       // Example: day 31 with February 2015 gives maxDays 28, so the day becomes 28.
       if(mDateSelected.dayOfMonthInSolar > maxDays){
    	   mDateSelected.dayOfMonthInSolar = maxDays;
       }
       // 转化为农历
       convertSolarToLunar();
    }
    
    /**
     * Lunar counterpart of valueChangeInSolar: it maps the wheel value to a month and leap flag,
     * clamps the day to the month's length and to the bound dates, then refreshes the solar
     * fields.
     */
    private void valueChangeInLunar(NumberPicker picker, int oldVal, int newVal){
    	if(picker.equals(mDaySpinner)){
    		mDateSelected.dayOfMonthInLunar = newVal;
    		  // Inside the first or last bound month the day is clamped to minLunarDay or
    		  // maxLunarDay; the year, the month and the leap flag must all match the bound.
    		  if(mDateSelected.yearInLunar == minLunarYear
            		  && mDateSelected.monthInLunar == minLunarMonth
            		  && mDateSelected.isLeap == minIsLeapMonth){
            	   if(mDateSelected.dayOfMonthInLunar < minLunarDay){
            		   mDateSelected.dayOfMonthInLunar = minLunarDay;
            	   }
               }else if(mDateSelected.yearInLunar == maxLunarYear
            		   && mDateSelected.monthInLunar == maxLunarMonth
            		   && mDateSelected.isLeap == maxIsLeapMonth){
            	   System.out.println("maxLunarDay: " + maxLunarDay);
            	   if(mDateSelected.dayOfMonthInLunar > maxLunarDay){
            		   mDateSelected.dayOfMonthInLunar = maxLunarDay;
            	   }
            	   
               }
       	    	
       }else if(picker.equals(mMonthSpinner)){
       	// The code treats Integer.MIN_VALUE as a year without a leap month; otherwise leapMonth is
       	// the month number that repeats.
       	int leapMonth = MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
			if (leapMonth != Integer.MIN_VALUE) {
				// In a leap year the wheel runs 1..13: value leapMonth+1 is the leap month, and
				// higher values shift back by one. Example with leapMonth 4: value 5 gives leap
				// month 4, 6 gives month 5, and 3 gives month 3.
				if (newVal == (leapMonth + 1)) {
					mDateSelected.isLeap = DateSelected.LEAP;
					mDateSelected.monthInLunar = newVal - 1;
				}else if(newVal > (leapMonth + 1)){
					mDateSelected.isLeap = DateSelected.NOLEAP;
					mDateSelected.monthInLunar = newVal - 1;
				}else {
					mDateSelected.isLeap = DateSelected.NOLEAP;
					mDateSelected.monthInLunar = newVal;
				} 
			}else{
				mDateSelected.isLeap = DateSelected.NOLEAP;
       		mDateSelected.monthInLunar = newVal;
			}
       	
       }else if(picker.equals(mYearSpinner)){
       	mDateSelected.yearInLunar = newVal;
       	int leapMonth = MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
			// After a year change, the leap flag stays set only when the current month is a leap
			// month equal to that year's leap month. Otherwise it is cleared.
			if(mDateSelected.isLeap == DateSelected.LEAP && mDateSelected.monthInLunar == leapMonth){
				mDateSelected.isLeap  = DateSelected.LEAP;
			}else{
				mDateSelected.isLeap  = DateSelected.NOLEAP;
			}
       	
       }
       
       MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
       int maxDay;
       // A lunar year has at most one leap month, so the leap-month length is looked up by year
       // alone.
       if(mDateSelected.isLeap != 0){
       	maxDay = MyDateHelper.countLunarLeapDates(mDateSelected.yearInLunar);
       	
       }else{
       	maxDay = MyDateHelper.countLunarDates(mDateSelected.monthInLunar , mDateSelected.yearInLunar);
       }
       // Clamps after a month or year change; for example, day 30 moved to a 29-day month becomes
       // 29.
       if(mDateSelected.dayOfMonthInLunar > maxDay){
    	   mDateSelected.dayOfMonthInLunar = maxDay;
       }
       // 公历
       convertLunarToSolar();
    }
    
    /**
     * Rebuilds the wheels from mDateSelected and only then reports the date, so any boundary
     * re-sync in updateSpinners has finished before the listener runs.
     */
    public void updateDate() {
    	updateSpinners();
        notifyDateChanged();			
	}
    
    /**
     * Restores the full 1901..2099 range, from the first day to the last.
     */
    public void cancelLimit(){
    	 setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, DEFAULT_MIN_YEAR, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, DEFAULT_MAX_YEAR);
    	 
    }        
    
	/**
	 * Keeps the default start and caps only the end year; any earlier setLimit bounds are
	 * replaced.
	 */
	public void setMaxYear(int maxYear) {
		 setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, DEFAULT_MIN_YEAR, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, maxYear);
	}
	
	/**
	 * Years are clamped to 1901..2099, while months (0-based) and days are used as given. The
	 * solar bounds are converted once into lunar bounds. The wheels are not refreshed here; the
	 * new bounds take effect on the next updateSpinners call.
	 */
	public void setLimit(boolean isSolar, int minDay, int minMonth, int minYear, int maxDay, int maxMonth, int maxYear){
		minSolarYear = minYear < DEFAULT_MIN_YEAR ? DEFAULT_MIN_YEAR : minYear;
        minSolarMonth = minMonth;
        minSolarDay = minDay ;
        
        maxSolarYear = maxYear > DEFAULT_MAX_YEAR ? DEFAULT_MAX_YEAR : maxYear;
        maxSolarMonth = maxMonth;
        maxSolarDay = maxDay ;
        
        int[] _startLunar = MyDateHelper.convertSolar2Lunar(minSolarDay, minSolarMonth+1, minSolarYear);
    	int[] _endLunar = MyDateHelper.convertSolar2Lunar(maxSolarDay, maxSolarMonth+1, maxSolarYear);
    	System.out.println("maxSolarYear: " + maxSolarYear + " , " +
    			"maxSolarMonth : " + maxSolarMonth + ",maxSolarDay:  " + maxSolarDay);
    	minLunarYear = _startLunar[2];
    	minLunarMonth = _startLunar[1];
    	minLunarDay = _startLunar[0];
    	minIsLeapMonth = _startLunar[3];
    	
    	maxLunarYear = _endLunar[2];
    	maxLunarMonth = _endLunar[1];
    	maxLunarDay = _endLunar[0];
    	maxIsLeapMonth = _endLunar[3];
    	
	}

	/**
	 * Returns the same record the picker uses, so changes made by the caller affect the picker.
	 */
	public DateSelected getDate(){
		return mDateSelected;
	}
	/**
	 * 是否为阳历
	 * @return 
	 */
	public boolean getCalendar(){
		return isSolar;
	}
	
	public int getYearInLunar(){
		return mDateSelected.yearInLunar;
	}
	
	
	public int getMonthInLunar(){
		return mDateSelected.monthInLunar;
	}
	
	public int getDayOfMonthInLunar(){
		return mDateSelected.dayOfMonthInLunar;
	}
	
	public int getYearInSolar(){
		return mDateSelected.yearInSolar;
	}
	
	/**
	 * Returns 1 for a leap lunar month and 0 otherwise, matching DateSelected.LEAP and NOLEAP.
	 */
	public int isLeapMonth(){
		return mDateSelected.isLeap;
	}
	
	public int getMonthInSolar(){
		return mDateSelected.monthInSolar;
	}
	
	public int getDayOfMonthInSolar(){
		return mDateSelected.dayOfMonthInSolar;
	}
    
    
    /**
     * 暂未实现，始终返回 null
     * @return
     */
    public Calendar getCalendarDate(){
    	return null;
    }
 

    @Override
    public void setEnabled(boolean enabled) {
        // Skips redundant calls; the four wheels are enabled or disabled together with the frame.
        if (mIsEnabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        mCalendarSpinner.setEnabled(enabled);
        mDaySpinner.setEnabled(enabled);
        mMonthSpinner.setEnabled(enabled);
        mYearSpinner.setEnabled(enabled);
        mIsEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // From API 14 on, the event is filled from this view only and reported as handled, so
        // children are not asked to add text.
        if(Build.VERSION.SDK_INT >= 14){
            onPopulateAccessibilityEvent(event);
            return true;
        }else{
            return super.dispatchPopulateAccessibilityEvent(event);
        }
    }
    
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the label arrays when the locale changes; the wheels keep their current labels
        // until updateSpinners runs again.
        setCurrentLocale(newConfig.locale);
    }

    public boolean getSpinnersShown() {
        return mSpinners.isShown();
    }

    public void setSpinnersShown(boolean shown) {
    	mSpinners.setVisibility(shown ? VISIBLE : GONE);
    }

    private void setCurrentLocale(Locale locale) {
        // Equal locales return early; the first call always loads, because mCurrentLocale starts
        // null.
        if (locale.equals(mCurrentLocale)) {
            return;
        }
        mCurrentLocale = locale;
        // The arrays come from the current resources; the locale argument is only stored for
        // comparison.
        mShortMonths = getResources().getStringArray(R.array.date_picker_solar_month);
        mShortLunarDays = getResources().getStringArray(R.array.date_picker_lunar_day);
        mShortLunarMonths = getResources().getStringArray(R.array.date_picker_lunar_month);
        
        mShortCalendars = getResources().getStringArray(R.array.date_picker_calendar);
        
    }
    /**
     * @param oldCalendar
     * @param locale
     * @return
     */
    private Calendar getCalendarForLocale(Calendar oldCalendar, Locale locale) {
        // Builds a calendar for the locale at the same instant as oldCalendar, or at the current
        // time when oldCalendar is null.
        Calendar newCalendar;
        if (oldCalendar == null) {
            newCalendar = Calendar.getInstance(locale);
        } else {
            final long currentTimeMillis = oldCalendar.getTimeInMillis();
            newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeMillis);
        }
        return newCalendar;
    }

    /**
     * 根据给定语言环境重新排列日期选择器的旋钮。
     */
    private void reorderSpinners() {
        // The calendar-type wheel always comes first; year, month and day follow the device's date
        // order.
        mSpinners.removeAllViews();
      
        mSpinners.addView(mCalendarSpinner);
        
        //返回该语言环境的日期格式顺序，按此顺序添加年、月、日选择器
        char[] order = android.text.format.DateFormat.getDateFormatOrder(getContext());
        final int spinnerCount = order.length;
        for (int i = 0; i < spinnerCount; i++) {
            switch (order[i]) {
                case 'd':
                    mSpinners.addView(mDaySpinner);
                    setImeOptions(mDaySpinner, spinnerCount, i);
                    break;
                case 'M':
                    mSpinners.addView(mMonthSpinner);
                    setImeOptions(mMonthSpinner, spinnerCount, i);
                    break;
                case 'y':
                    mSpinners.addView(mYearSpinner);
                    setImeOptions(mYearSpinner, spinnerCount, i);
                    break;
                default:
                    // Any character other than d, M or y is rejected.
                    throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * 
     * @param calendar 阳历/阴历
     */
    public void updateDate(int calendar) {
    	// Any value other than CALENDAR_GREGORIAN selects the lunar view; the stored date is kept
    	// and shown in the chosen calendar.
    	if(calendar == CALENDAR_GREGORIAN){
    		isSolar = true;
    	}else{
    		isSolar = false;
    	}
    	updateDate();
	}
    
    /**
     * 按公历日期重置日期选择器
     * 
     * @param year
     * @param month
     * @param dayOfMonth
     * @param isLunarLeapMonth 是否闰月
     */
    public void updateDate(int year, int month, int dayOfMonth, int isLunarLeapMonth) {
        // isNewDate returns true for every input, so each call resets the date, redraws and
        // notifies. The values are always taken as Gregorian, with a 0-based month.
        if (isNewDate(year, month, dayOfMonth)) {
            setDate(CALENDAR_GREGORIAN, year, month, dayOfMonth, isLunarLeapMonth);
            updateSpinners();
            notifyDateChanged();
        }
    }

    // 忽略这方法，因为我们总是不必要地保存状态。 解决的重要错误在受影响的受影响的父布局发行版
    // 的充气和和充气 从 XML 扩张。 如果孩子自己保存的状态，在这个
    // 破碎的框架实现潜在的州。 只要确保跳过保存状态，如果有人有一个未
    // 定义的 ID，状态将永远不会被保存。
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own saved state and not its children's, so the wheels take
        // their values from onRestoreInstanceState through updateSpinners.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the solar date and the mode are saved; the lunar fields and the leap flag are
        // recomputed on restore.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, isSolar ? CALENDAR_GREGORIAN : CALENDAR_LUNAR,
                mDateSelected.yearInSolar, mDateSelected.monthInSolar, mDateSelected.dayOfMonthInSolar);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The leap argument 0 has no effect here: setDate with CALENDAR_GREGORIAN overwrites
        // isLeap from the conversion.
        setDate(CALENDAR_GREGORIAN, ss.mYear, ss.mMonth, ss.mDay, 0);
        // The mode is set after setDate and before updateSpinners, so the wheels are built for the
        // saved calendar.
        isSolar = ss.mCalendar == CALENDAR_GREGORIAN;
        updateSpinners();
    }

    /**
     * 初始化时需要为该视图设置日期。
     * 
     * @param calendar 阳历/阴历
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @param isLeap 是否闰月
     * @param onDateChangedListener 用户更新日期时要通知的回调，可以为 null。
     */
    public void init(int calendar, int year, int monthOfYear, int dayOfMonth, int isLeap,
            OnDateChangedListener onDateChangedListener) {
        // The listener is stored after the wheels are refreshed, so a notification raised by a
        // boundary re-sync in this call reaches the previous listener, if any.
        setDate(calendar, year, monthOfYear, dayOfMonth, isLeap);
        updateSpinners();
        mOnDateChangedListener = onDateChangedListener;
    }

    /**
     * Parses a MM/dd/yyyy string into outDate; if parsing fails it logs and returns false, leaving
     * outDate unchanged.
     */
    private boolean parseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(mDateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            Log.w(LOG_TAG, "Date: " + date + " not in format: " + DATE_FORMAT);
            return false;
        }
    }

    private boolean isNewDate(int year, int month, int dayOfMonth) {
    	return true;
    }

    private void setDate(int calendar, int year, int month, int dayOfMonth, int isLeap) {
    	// mDateSelected is created at construction; this recreates it only if it was cleared.
    	if(mDateSelected == null){
    		mDateSelected = new DateSelected();
    	}
    	// For a Gregorian date this flag is replaced by the conversion result; for a lunar date it
    	// selects the leap month.
    	mDateSelected.isLeap = isLeap;
    	
    	if(calendar == CALENDAR_GREGORIAN){
    		mDateSelected.dayOfMonthInSolar = dayOfMonth;
        	mDateSelected.monthInSolar = month;
        	mDateSelected.yearInSolar = year;
        	
        	// 计算对应农历
        	convertSolarToLunar();
        	
    	}else{
    		// Lunar input uses the lunar month number, not a 0-based index.
    		mDateSelected.dayOfMonthInLunar = dayOfMonth;
        	mDateSelected.monthInLunar = month;
        	mDateSelected.yearInLunar = year;
        	
        	// 计算对应公历
        	convertLunarToSolar();
        	
    	}

    }
    
    /**
     * Sets ranges, labels and wrapping for the active calendar, then the wheel values. In lunar
     * mode the month wheel gains a thirteenth entry in leap years, and the first and last lunar
     * years are trimmed to the bound dates.
     */
    private void updateSpinners() {
    	// These defaults are overwritten in both branches before use.
    	int sDay = 1,sMonth = 1, sYear = 2014, sLeap = 0, maxDay = 30;
        // set the spinner ranges respecting the min and max dates
    	// 公历
        if (isSolar) {
            sDay = mDateSelected.dayOfMonthInSolar;
            sMonth = mDateSelected.monthInSolar;
            sYear = mDateSelected.yearInSolar;
            
            // Displayed values left over from the lunar view are cleared, so the solar day and
            // year wheels show plain numbers.
            mDaySpinner.setDisplayedValues(null);
            mMonthSpinner.setDisplayedValues(null);
            mYearSpinner.setDisplayedValues(null);
            
            mDaySpinner.setMinValue(1);
            // countSolarDates takes a 1-based month, hence sMonth + 1.
            mDaySpinner.setMaxValue(MyDateHelper.countSolarDates(sMonth + 1, sYear));
            mDaySpinner.setWrapSelectorWheel(true);
            mDaySpinner.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
            
            mMonthSpinner.setMinValue(0);
            mMonthSpinner.setMaxValue(mShortMonths.length - 1);
            mMonthSpinner.setDisplayedValues(mShortMonths);
            mMonthSpinner.setWrapSelectorWheel(true);
            
            mYearSpinner.setMinValue(minSolarYear);
            mYearSpinner.setMaxValue(maxSolarYear);
            mYearSpinner.setWrapSelectorWheel(false);
        }
        // 阴历
        else {
        	sDay = mDateSelected.dayOfMonthInLunar;
        	sMonth = mDateSelected.monthInLunar;
        	sYear = mDateSelected.yearInLunar;
        	sLeap = mDateSelected.isLeap;
        	
        	int leapMonth = MyDateHelper.isLunarLeapYear(sYear);
        	boolean isLunarLeapYear = false;
			if (leapMonth != Integer.MIN_VALUE) {
        		isLunarLeapYear = true;
        	}
			System.out.println("vk2014 sLeap: " + sLeap + " ,sMonth: " + sMonth + " ,sYear : " + sYear);
        	// The day limit depends on whether the selected month is the leap month.
        	if(sLeap != 0){
        		maxDay = MyDateHelper.countLunarLeapDates(sYear);
        	}else{
        		maxDay = MyDateHelper.countLunarDates(sMonth , sYear);
        	}
        	mDaySpinner.setDisplayedValues(null);
        	mMonthSpinner.setDisplayedValues(null);
        	
        	mDaySpinner.setMinValue(1);
            mDaySpinner.setMaxValue(maxDay);
            
            // Index 0 of the label array labels value 1, so label i-1 shows day i.
            mDaySpinner.setDisplayedValues(mShortLunarDays);
            
            mMonthSpinner.setMinValue(1);
            
            int maxMonth = 12;
            // Fresh copies are read because the leap insertion below writes into the month array
            // and the bound branches slice both arrays.
            String[] strDays = getResources().getStringArray(R.array.date_picker_lunar_day);
            String[] strMonths = getResources().getStringArray(R.array.date_picker_lunar_month);
            if(isLunarLeapYear){
            	// 闰年：在闰月位置插入带 " *" 标记的闰月
            	maxMonth = 13;
            	// The leap label reuses the name of the month it repeats, with " *" appended; for
            	// leapMonth 4 it takes index (4+12)%13 = 3, the fourth label. Entries from
            	// leapMonth to 11 then shift up one place, so the array needs at least 13 entries.
            	// The leap label lands at index leapMonth, shown for wheel value leapMonth+1.
            	String strLeapMonth = strMonths[(leapMonth + 12) % 13] + " *";
            	for (int i = 11; i >= leapMonth; i--) {
					strMonths[i + 1] = strMonths[i];
				}
            	strMonths[leapMonth] = strLeapMonth;
            	
            	// Converts the stored month to its wheel value: with leapMonth 4, leap month 4
            	// becomes 5, and ordinary months 5..12 become 6..13.
            	if(mDateSelected.isLeap == DateSelected.LEAP && sMonth == leapMonth){
                	sMonth ++;
                }else if(mDateSelected.isLeap == DateSelected.NOLEAP && sMonth > leapMonth){
                	sMonth ++;
                }
            }
        	
            
            // Wrapping is turned off when the first or last year is trimmed, so a wheel cannot
            // wrap past a bound.
            boolean canDayWrap = true;
            boolean canMonthWrap = true;
            
            // In the first allowed lunar year, days before the bound date and months before the
            // bound month are removed.
            if(sYear == minLunarYear){
            	// 最小年份
                String[] lunarDays = null;
                int tmpMonth = minLunarMonth;
                boolean minMonthSelected = false;
                // The bound month counts as selected only when both the month number and the leap
                // flag match.
                if(minIsLeapMonth == 1){
	                if(sLeap == 1 && tmpMonth == mDateSelected.monthInLunar){
	                	minMonthSelected = true;
	                }
                }else{
                	if(sLeap == 0 && tmpMonth == mDateSelected.monthInLunar){
	                	minMonthSelected = true;
	                }
                }
                System.out.println("minMonthSelected: " + minMonthSelected);
                if(minMonthSelected){
                	// 最小年份的最小月份，只显示最小日期及之后的日期
                	mDaySpinner.setMinValue(minLunarDay);
                	// Example: minLunarDay 20 and maxDay 30 give 11 labels, taken from indices
                	// 19..29, for wheel values 20..30.
                	lunarDays = new String[maxDay - minLunarDay +  1];
                	int count = 0;
                	for (int i = minLunarDay - 1; i < maxDay; i++) {
                		lunarDays[count] = strDays[i];
                		count ++;
                	}
                	if(minLunarDay > 1){
                		canDayWrap = false;
                	}
                	
                }
                if (lunarDays != null) { 
                	strDays = lunarDays; 
                }
                
                String[] lunarMonths = null;
                int minMonth = minLunarMonth;
                	// When the leap month comes before the bound month, every later wheel value is
                	// shifted by one. Example with leapMonth 4 and minMonth 11: values run 12..13
                	// and take labels 11..12. Without a leap year, minMonth 11 gives values 11..12
                	// with labels 10..11.
                	if(leapMonth < minMonth && isLunarLeapYear){
                		mMonthSpinner.setMinValue(minMonth + 1);
                		lunarMonths = new String[maxMonth - minMonth];
                		int count = 0;
                		for (int i = minMonth ; i < maxMonth; i++) {
                			lunarMonths[count] = strMonths[i];
                			count++;
                		}
                		
                	}else{
                		mMonthSpinner.setMinValue(minMonth);
                		lunarMonths = new String[maxMonth - minMonth + 1];
                		int count = 0;
                		for (int i = minMonth - 1; i < maxMonth; i++) {
                			lunarMonths[count] = strMonths[i];
                			count++;
                		}
                	}
                
                if(lunarMonths != null){ strMonths = lunarMonths; }

                
                // A bound after the first month leaves a gap, so month wrapping is disabled.
                if(minMonth > 1){
                	canMonthWrap = false;
                }
                
            }else if(sYear == maxLunarYear){
            	// 最大年份
            	if(sYear == maxLunarYear){
	            	// The day wheel is capped at maxLunarDay only in the bound month.
	            	if(mDateSelected.monthInLunar == maxLunarMonth){
	            		mDaySpinner.setMaxValue(maxLunarDay);
	            		
	            		if(maxLunarDay < maxDay){
	            			canDayWrap = false;
	            		}
	            	}
            	}
            	
            	String[] lunarMonths = null;
            	int endMonth = maxLunarMonth;
            	// A leap month at or before the bound month adds one wheel value. Example:
            	// maxLunarMonth 6 with leapMonth 4 gives endMonth 7 and labels 0..6.
            	if(leapMonth <= endMonth && isLunarLeapYear){
            		endMonth ++;
            		mMonthSpinner.setMaxValue(endMonth);
            		lunarMonths = new String[endMonth];
            		int count = 0;
            		for (int i = 0; i < endMonth; i++) {
            			lunarMonths[count] = strMonths[i];
            			count++;
            		}
            		
            	}else{
            		mMonthSpinner.setMaxValue(endMonth);
            	}
            	

                if(lunarMonths != null){
                	strMonths = lunarMonths;
                }
                
            	// Fewer months than the full year means the wheel must not wrap.
            	if(endMonth < maxMonth ){
            		canMonthWrap = false;
            	}
            	// Stored back so the shared setMaxValue below uses the trimmed end.
            	maxMonth = endMonth;
            	
            }
            
            // Labels are applied after trimming so they line up with the new ranges.
            mDaySpinner.setDisplayedValues(strDays);
            mMonthSpinner.setDisplayedValues(strMonths);
            
            mMonthSpinner.setMaxValue(maxMonth);
            
            
            mDaySpinner.setWrapSelectorWheel(canDayWrap);
            mMonthSpinner.setWrapSelectorWheel(canMonthWrap);
            
            mYearSpinner.setMinValue(minLunarYear);
            mYearSpinner.setMaxValue(maxLunarYear);
            mYearSpinner.setWrapSelectorWheel(false);
            
        }
    	
        // Values are set year first, then month, then day, after all ranges are in place.
        mYearSpinner.setValue(sYear);
        mMonthSpinner.setValue(sMonth);
        mDaySpinner.setValue(sDay);

        // 阴历边界年份时，按选择器实际显示的值重新计算一次日期
        if(!isSolar && (sYear == minLunarYear || sYear == maxLunarYear) && sp){
        	int year = mYearSpinner.getValue();
        	int month = mMonthSpinner.getValue();
        	int day = mDaySpinner.getValue();
        	
        	valueChangeInLunar(mYearSpinner , 0, year);
        	valueChangeInLunar(mMonthSpinner,0, month);
        	valueChangeInLunar(mDaySpinner, 0, day);
        	
        	sp = false;
        	
        	updateDate();
        }else{
        	sp = true;
        	System.out.println("mDaySpinner.max: " + mDaySpinner.getMaxValue());
        }
    }

    /**
     * Fires the selection accessibility event, then reports the date in the calendar now shown:
     * the solar fields with a 0-based month, or the lunar fields with the lunar month number, plus
     * the leap flag in both cases.
     */
    private void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnDateChangedListener != null) {
            if (isSolar) {
                mOnDateChangedListener.onDateChanged(this, CALENDAR_GREGORIAN, mDateSelected.yearInSolar,
                        mDateSelected.monthInSolar, mDateSelected.dayOfMonthInSolar, mDateSelected.isLeap);
            } else {
                mOnDateChangedListener.onDateChanged(this, CALENDAR_LUNAR, mDateSelected.yearInLunar,
                        mDateSelected.monthInLunar, mDateSelected.dayOfMonthInLunar, mDateSelected.isLeap);
            }
        }
    }

    private void setContentDescriptions() {
    }
    /**
     * Each wheel except the last in the date order gets IME_ACTION_NEXT; the last gets
     * IME_ACTION_DONE.
     */
    private void setImeOptions(NumberPicker spinner, int spinnerCount,
            int spinnerIndex) {
        final int imeOptions;
        if (spinnerIndex < spinnerCount - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE;
        }
        TextView input = (TextView) spinner.findViewById(R.id.np_numberpicker_input);
        input.setImeOptions(imeOptions);
    }
    private void updateInputState() {
        // 使软键盘的提交按钮和压板日期选择器保持同步。 当用户编辑数字文件，点
        // 后退时，隐藏输入法，然后隐藏微调器，软输入保持在运行中。 这会导
        // 致我们隐藏软输入，而不演出编辑文本框下一次允许轻松退出。
    	InputMethodManager inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Checks the year, month and day inputs in that order; the first one bound to the keyboard
        // loses focus, and the keyboard is hidden.
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(mYearSpinnerInput)) {
                mYearSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mMonthSpinnerInput)) {
                mMonthSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mDaySpinnerInput)) {
                mDaySpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
    
    
    
    /**
     * 类用于保存和恢复此控制的状态。
     */
    private static class SavedState extends View.BaseSavedState {

        /**
         * Fields are written and read in the same order (calendar, year, month, day), and the two
         * must stay aligned.
         */
        private final int mCalendar;
        private final int mYear;
        private final int mMonth;
        private final int mDay;

        private SavedState(Parcelable superState, int calendar, int year, int month, int day) {
            super(superState);
            mCalendar = calendar;
            mYear = year;
            mMonth = month;
            mDay = day;
        }

        private SavedState(Parcel in) {
            super(in);
            mCalendar = in.readInt();
            mYear = in.readInt();
            mMonth = in.readInt();
            mDay = in.readInt();
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mCalendar);
            dest.writeInt(mYear);
            dest.writeInt(mMonth);
            dest.writeInt(mDay);
        }

        /**
         * Required by Parcelable so the framework can rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
