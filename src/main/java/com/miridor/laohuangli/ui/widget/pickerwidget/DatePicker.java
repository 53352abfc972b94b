package com.miridor.laohuangli.ui.widget.pickerwidget;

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

/**
 * A view for selecting a date as a calendar type / month / year / day, with the
 * day of month, month and year presented as spinners. The date can be shown
 * either in the solar or in the lunar calendar.
 */
public class DatePicker extends FrameLayout {

	private static final String DATE_FORMAT = "MM/dd/yyyy";

	private static final int DEFAULT_MAX_DAY = 31;
	private static final int DEFAULT_MAX_MONTH = 11;
	private static final int DEFAULT_MAX_YEAR = 2099;
	private static final int DEFAULT_MIN_DAY = 1;
	private static final int DEFAULT_MIN_MONTH = 0;
	private static final int DEFAULT_MIN_YEAR = 1901;

	private final LinearLayout mSpinners;

	private final NumberPicker mDaySpinner;
	private final NumberPicker mMonthSpinner;
	private final NumberPicker mYearSpinner;

	private final EditText mDaySpinnerInput;
	private final EditText mMonthSpinnerInput;
	private final EditText mYearSpinnerInput;

	private String[] mShortMonths;

	private final DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

	private static final boolean DEFAULT_ENABLED_STATE = true;

	private int maxLunarMonth;
	private int minLunarMonth;
	private int maxLunarDay;
	private int minLunarDay;
	private int maxLunarYear;
	private int minLunarYear;

	private int maxIsLeapMonth;
	private int minIsLeapMonth;

	private int maxSolarDay;
	private int maxSolarMonth;
	private int maxSolarYear;

	private int minSolarDay;
	private int minSolarMonth;
	private int minSolarYear;

	private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

	private Calendar mDateBkForCalendarChange;

	private OnDateChangedListener mOnDateChangedListener;

	/**
	 * The date is in Solar Calendar when isSolar = true, is in Lunar Calender
	 * when isSolar = false
	 */
	private boolean isSolar = true;

	public static final int CALENDAR_GREGORIAN = 0;
	public static final int CALENDAR_LUNAR = 1;

	/**
	 * The selected date, both in the solar and in the lunar calendar.
	 */
	public class DateSelected {

		public static final int NOLEAP = 0;
		public static final int LEAP = 1;

		/**
		 * Solar month is zero-based, as in Calendar.MONTH. Lunar month is 1-based, and isLeap is
		 * NOLEAP or LEAP.
		 */
		public int dayOfMonthInSolar;
		public int monthInSolar;
		public int yearInSolar;

		public int dayOfMonthInLunar;
		public int monthInLunar;
		public int yearInLunar;
		public int isLeap;

		@Override
		public String toString() {
			Calendar.getInstance();
			return "公历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar + " , 农历 : "
					+ mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar;
		}

	}

	private DateSelected mDateSelected = new DateSelected();
	private NumberPicker mCalendarSpinner;
	private String[] mShortCalendars;
	private String[] mShortLunarDays;
	private String[] mShortLunarMonths;
	private int mNumberOfMonths;
	private Locale mCurrentLocale;
	private boolean resyncPending = true;
	private Context mContext;

	/**
	 * The callback used to indicate the user changes the date.
	 */
	public interface OnDateChangedListener {

		/**
		 * Called upon a date change.
		 * 
		 * @param view
		 *            The view associated with this listener.
		 */
		void onDateChanged(DatePicker view, int calendarType, int year, int monthOfYear, int dayOfMonth, int isLeap);
	}

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.datePickerStyle);
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		// initialization based on locale
		setCurrentLocale(Locale.getDefault());

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePicker, defStyle, 0);
		// Styleable entries are read by raw index. Changing the attribute declaration order
		// changes which value is read.
		int startYear = a.getInt(3, DEFAULT_MIN_YEAR);
		int endYear = a.getInt(2, DEFAULT_MAX_YEAR);
		System.out.println("startYear: " + startYear + " , endYear: " + endYear);
		// The limits are computed before inflation because init below calls updateSpinners, which
		// reads them.
		setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, startYear, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, endYear);
		int layoutResourceId = a.getResourceId(0, R.layout.date_picker);
		a.recycle();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResourceId, this, true);

		NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The soft keyboard is closed before the value is applied, so typed input cannot
				// overwrite the new value.
				updateInputState();
				if (picker == mCalendarSpinner) {
					// The calendar spinner has only two values, so any change on it switches
					// between solar and lunar. mDateSelected already holds both forms, so only the
					// spinners need redrawing.
					isSolar = !isSolar;
				} else if (isSolar) {
					valueChangeInSolar(picker, oldVal, newVal);
				} else {
					valueChangeInLunar(picker, oldVal, newVal);
				}
				updateDate();
			}

		};

		mSpinners = (LinearLayout) findViewById(R.id.pickers);

		mCalendarSpinner = (NumberPicker) findViewById(R.id.calendar);
		mCalendarSpinner.setMinValue(0);
		mCalendarSpinner.setMaxValue(1);
		mCalendarSpinner.setDisplayedValues(mShortCalendars);
		mCalendarSpinner.setOnValueChangedListener(onChangeListener);
		// day
		mDaySpinner = (NumberPicker) findViewById(R.id.day);
		mDaySpinner.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		mDaySpinner.setOnLongPressUpdateInterval(100);
		mDaySpinner.setOnValueChangedListener(onChangeListener);
		mDaySpinnerInput = (EditText) mDaySpinner.findViewById(R.id.np_numberpicker_input);

		// month
		mMonthSpinner = (NumberPicker) findViewById(R.id.month);
		mMonthSpinner.setMinValue(0);
		mMonthSpinner.setMaxValue(mShortMonths.length - 1);
		mMonthSpinner.setDisplayedValues(mShortMonths);
		mMonthSpinner.setOnLongPressUpdateInterval(200);
		mMonthSpinner.setOnValueChangedListener(onChangeListener);
		mMonthSpinnerInput = (EditText) mMonthSpinner.findViewById(R.id.np_numberpicker_input);

		// year
		mYearSpinner = (NumberPicker) findViewById(R.id.year);
		mYearSpinner.setMinValue(2010);
		Log.e("DatePicker",minSolarYear+"------------->"+maxSolarYear);
		mYearSpinner.setMaxValue(2021);
		mYearSpinner.setOnLongPressUpdateInterval(100);
		mYearSpinner.setOnValueChangedListener(onChangeListener);
		mYearSpinner.setWrapSelectorWheel(false);
		mYearSpinnerInput = (EditText) mYearSpinner.findViewById(R.id.np_numberpicker_input);

		setSpinnersShown(true);

		isSolar = true;
		Calendar.getInstance();
		// init sets the date to 1 December 2014 (month 11 is zero-based) and redraws the spinners.
		// In the solar branch, the year range is replaced with minSolarYear..maxSolarYear.
		init(CALENDAR_GREGORIAN, 2014, 11, 1, 0, null);
		// re-order the number spinners to match the current date format
		reorderSpinners();

		// accessibility
		AccessibilityManager accessibilityManager = (AccessibilityManager) mContext
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (accessibilityManager.isEnabled()) {
			setContentDescriptions();
		}

	}

	private void setContentDescriptions() {
	}

	private void convertSolarToLunar() {
		// The converter takes a 1-based month and returns {day, month, year, isLeap}.
		int[] result = MyDateHelper.convertSolar2Lunar(mDateSelected.dayOfMonthInSolar, mDateSelected.monthInSolar + 1,
				mDateSelected.yearInSolar);
		mDateSelected.dayOfMonthInLunar = result[0];
		mDateSelected.monthInLunar = result[1];
		mDateSelected.yearInLunar = result[2];
		mDateSelected.isLeap = result[3];

		System.out.println("公历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar
				+ " , 农历 : " + mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar);
	}

	private void convertLunarToSolar() {
		int[] result = MyDateHelper.convertLunar2Solar(mDateSelected.dayOfMonthInLunar, mDateSelected.monthInLunar, mDateSelected.yearInLunar,
				mDateSelected.isLeap != 0);
		mDateSelected.dayOfMonthInSolar = result[0];
		// The converter returns a 1-based month; solar months are stored zero-based.
		mDateSelected.monthInSolar = result[1] - 1;
		mDateSelected.yearInSolar = result[2];

		System.out.println("阴历: " + mDateSelected.yearInSolar + "-" + (mDateSelected.monthInSolar + 1) + "-" + mDateSelected.dayOfMonthInSolar
				+ " , 农历 : " + mDateSelected.yearInLunar + "-" + mDateSelected.monthInLunar + "-" + mDateSelected.dayOfMonthInLunar);
	}

	private void valueChangeInSolar(NumberPicker picker, int oldVal, int newValue) {
		// take care of wrapping of days and months to update greater fields 更新日期和月份
		if (picker.equals(mDaySpinner)) {
			mDateSelected.dayOfMonthInSolar = newValue;
		} else if (picker.equals(mMonthSpinner)) {
			mDateSelected.monthInSolar = newValue;
		} else if (picker.equals(mYearSpinner)) {
			mDateSelected.yearInSolar = newValue;
		}
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, mDateSelected.yearInSolar);
		// Day 1 is set before the month. If the day still held the current date, e.g. 31, setting
		// February would roll over into March. Then getActualMaximum would report March's 31
		// instead of 28 or 29.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, mDateSelected.monthInSolar);
		int monthMaxValue = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Clamps the day to the new month's length, e.g. 31 becomes 30 when moving to April.
		if (mDateSelected.dayOfMonthInSolar > monthMaxValue) {
			mDateSelected.dayOfMonthInSolar = monthMaxValue;
		}
		convertSolarToLunar();
	}

	private void valueChangeInLunar(NumberPicker picker, int oldVal, int newValue) {
		// take care of wrapping of days and months to update greater fields 更新日期和月份
		if (picker.equals(mDaySpinner)) {
			mDateSelected.dayOfMonthInLunar = newValue;
			// The lower and upper day limits apply only when the year, month and leap flag all
			// equal the limit date.
			if (mDateSelected.yearInLunar == minLunarYear && mDateSelected.monthInLunar == minLunarMonth && mDateSelected.isLeap == minIsLeapMonth) {
				if (mDateSelected.dayOfMonthInLunar < minLunarDay) {
					mDateSelected.dayOfMonthInLunar = minLunarDay;
				}
			} else if (mDateSelected.yearInLunar == maxLunarYear && mDateSelected.monthInLunar == maxLunarMonth && mDateSelected.isLeap == maxIsLeapMonth) {
				System.out.println("maxLunarDay: " + maxLunarDay);
				if (mDateSelected.dayOfMonthInLunar > maxLunarDay) {
					mDateSelected.dayOfMonthInLunar = maxLunarDay;
				}
			}
		} else if (picker.equals(mMonthSpinner)) {
			int leapMonth = MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
			if (leapMonth != Integer.MIN_VALUE) {
				// This undoes the shift made in updateSpinners. With leapMonth 4, value 5 gives
				// leap month 4, values above 5 give newValue - 1, and values up to 4 map directly.
				if (newValue == leapMonth + 1) {
					mDateSelected.isLeap = 1;
					mDateSelected.monthInLunar = newValue - 1;
				} else if (newValue > leapMonth + 1) {
					mDateSelected.isLeap = 0;
					mDateSelected.monthInLunar = newValue - 1;
				} else {
					mDateSelected.isLeap = 0;
					mDateSelected.monthInLunar = newValue;
				}

			} else {
				mDateSelected.isLeap = 0;
				mDateSelected.monthInLunar = newValue;
			}
		} else if (picker.equals(mYearSpinner)) {
			mDateSelected.yearInLunar = newValue;
			int leapMonth = MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
			// The leap flag survives a year change only if the new year's leap month equals the
			// current month. If the year has no leap month, isLunarLeapYear returns
			// Integer.MIN_VALUE, which never matches a month, so the flag clears.
			if (mDateSelected.isLeap == DateSelected.LEAP && mDateSelected.monthInLunar == leapMonth) {
				mDateSelected.isLeap = 1;
			} else {
				mDateSelected.isLeap = 0;
			}
		}
		MyDateHelper.isLunarLeapYear(mDateSelected.yearInLunar);
		int monthMaxValue = 0;
		// A leap month has its own length, so it is counted separately from the regular month of
		// the same number.
		if (mDateSelected.isLeap != 0) {
			monthMaxValue = MyDateHelper.countLunarLeapDates(mDateSelected.yearInLunar);
		} else {
			monthMaxValue = MyDateHelper.countLunarDates(mDateSelected.monthInLunar, mDateSelected.yearInLunar);
		}
		if (mDateSelected.dayOfMonthInLunar > monthMaxValue) {
			mDateSelected.dayOfMonthInLunar = monthMaxValue;
		}
		convertLunarToSolar();
	}

	/**
	 * Refreshes the spinners and notifies that the date changed.
	 */
	public void updateDate() {
		updateSpinners();
		notifyDateChanged();
	}

	/**
	 * Resets the selectable range to the default limits.
	 */
	public void cancelLimit() {
		// This also resets the min year given through the layout attribute.
		setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, DEFAULT_MIN_YEAR, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, DEFAULT_MAX_YEAR);
	}

	/**
	 * 设置显示最大年份
	 * 
	 * @param year
	 */
	public void setMaxYear(int year) {
		// The minimum is reset to the defaults as well, not kept.
		setLimit(true, DEFAULT_MIN_DAY, DEFAULT_MIN_MONTH, DEFAULT_MIN_YEAR, DEFAULT_MAX_DAY, DEFAULT_MAX_MONTH, year);
	}

	/**
	 * Sets the selectable range in the solar calendar and computes the
	 * matching lunar limits. The years are clamped to [1901, 2099].
	 */
	public void setLimit(boolean isSolar, int minDay, int minMonth, int minYear, int maxDay, int maxMonth, int maxYear) {
		// Each bound is clamped on one side only: the min year is raised to 1901 and the max year
		// is lowered to 2099. Months are zero-based, so they get +1 for the converter.
		this.minSolarYear = minYear < DEFAULT_MIN_YEAR ? DEFAULT_MIN_YEAR : minYear;
		this.minSolarMonth = minMonth;
		this.minSolarDay = minDay;

		this.maxSolarYear = maxYear > DEFAULT_MAX_YEAR ? DEFAULT_MAX_YEAR : maxYear;
		this.maxSolarMonth = maxMonth;
		this.maxSolarDay = maxDay;
		int[] minlunar = MyDateHelper.convertSolar2Lunar(minSolarDay, minSolarMonth + 1, minSolarYear);
		int[] maxlunar = MyDateHelper.convertSolar2Lunar(maxSolarDay, maxSolarMonth + 1, maxSolarYear);
		System.out.println("maxSolarYear: " + maxSolarYear + " , maxSolarMonth : " + maxSolarMonth + ",maxSolarDay:  " + maxSolarDay);
		this.minLunarYear = minlunar[2];
		this.minLunarMonth = minlunar[1];
		this.minLunarDay = minlunar[0];
		this.minIsLeapMonth = minlunar[3];

		this.maxLunarYear = maxlunar[2];
		this.maxLunarMonth = maxlunar[1];
		this.maxLunarDay = maxlunar[0];
		this.maxIsLeapMonth = maxlunar[3];

	}

	/**
	 * @return The current date.
	 */
	public DateSelected getDate() {
		return mDateSelected;
	}

	/**
	 * 
	 * @return TRUE if date in Solar Calendar, FALSE if date in Lunar Calendar
	 */
	public boolean getCalendar() {
		return isSolar;
	}

	public int getYearInLunar() {
		return mDateSelected.yearInLunar;
	}

	public int getMonthInLunar() {
		return mDateSelected.monthInLunar;
	}

	public int getDayOfMonthInLunar() {
		return mDateSelected.dayOfMonthInLunar;
	}

	public int getYearInSolar() {
		return mDateSelected.yearInSolar;
	}

	public int getMonthInSolar() {
		return mDateSelected.monthInSolar;
	}

	public int getDayOfMonthInSolar() {
		return mDateSelected.dayOfMonthInSolar;
	}

	public int isLeapMonth() {
		return mDateSelected.isLeap;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Calls that do not change the state return early, so the spinners are not touched.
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
		// From ICE_CREAM_SANDWICH on, only this view fills the event and the children are not
		// asked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// ICE_CREAM_SANDWICH
			onPopulateAccessibilityEvent(event);
			return true;
		} else {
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
		setCurrentLocale(newConfig.locale);
	}

	/**
	 * Gets whether the spinners are shown.
	 * 
	 * @return True if the spinners are shown.
	 */
	public boolean getSpinnersShown() {
		return mSpinners.isShown();
	}

	/**
	 * Sets whether the spinners are shown.
	 * 
	 * @param shown
	 *            True if the spinners are to be shown.
	 */
	public void setSpinnersShown(boolean shown) {
		mSpinners.setVisibility(shown ? VISIBLE : GONE);
	}

	/**
	 * 
	 * @param locale
	 *            The current locale.
	 */
	private void setCurrentLocale(Locale locale) {
		// The arrays are reloaded only when the locale actually changes.
		if (locale.equals(mCurrentLocale)) {
			return;
		}
		mCurrentLocale = locale;

		mShortMonths = getResources().getStringArray(R.array.date_picker_solar_month);
		mShortLunarDays = getResources().getStringArray(R.array.date_picker_lunar_day);
		mShortLunarMonths = getResources().getStringArray(R.array.date_picker_lunar_month);
		mShortCalendars = getResources().getStringArray(R.array.date_picker_calendar);
	}

	/**
	 * Gets a calendar for locale bootstrapped with the value of a given
	 * calendar.
	 * 
	 * @param oldCalendar
	 *            The old calendar.
	 * @param locale
	 *            The locale.
	 */
	private Calendar getCalendarForLocale(Calendar oldCalendar, Locale locale) {
		if (oldCalendar == null) {
			return Calendar.getInstance(locale);
		} else {
			final long currentTimeMillis = oldCalendar.getTimeInMillis();
			Calendar newCalendar = Calendar.getInstance(locale);
			newCalendar.setTimeInMillis(currentTimeMillis);
			return newCalendar;
		}
	}

	/**
	 * Reorders the spinners according to the date format in the current locale.
	 */
	private void reorderSpinners() {
		mSpinners.removeAllViews();
		// The calendar spinner always comes first. The rest follow the locale's date order, and
		// any character other than d, M or y throws.
		mSpinners.addView(mCalendarSpinner);
		char[] order = android.text.format.DateFormat.getDateFormatOrder(getContext());
		final int spinnerCount = order.length;
		for (int i = 0; i < spinnerCount; i++) {
			switch (order[i]) {
			case 'd':
				mSpinners.addView(mDaySpinner);
				// spinnerCount counts only the date spinners. The last one gets IME_ACTION_DONE
				// and the others NEXT.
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
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Updates the calendar type view with the given date.
	 * @param calendarType
	 *            The type of calendar to use.
	 */
	public void updateDate(int calendarType) {
		isSolar = (calendarType == CALENDAR_GREGORIAN);
		mCalendarSpinner.setValue(isSolar ? CALENDAR_GREGORIAN : CALENDAR_LUNAR);
		updateDate();
	}

	/**
	 * Updates the current date, given in the solar calendar.
	 * 
	 * @param year
	 *            The year.
	 * @param monthOfYear
	 *            The month <strong>starting from zero</strong>.
	 * @param dayOfMonth
	 *            The day of the month.
	 * @param isLeap
	 *            O if is not Leap Month, 1 if is Leap Month
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth, int isLeap) {
		// The date is always treated as solar, so monthOfYear is zero-based.
		if (!isNewDate(year, monthOfYear, dayOfMonth)) {
			return;
		}
		setDate(CALENDAR_GREGORIAN, year, monthOfYear, dayOfMonth, isLeap);
		updateSpinners();
		notifyDateChanged();
	}

	private boolean isNewDate(int year, int monthOfYear, int dayOfMonth) {
		return true;
	}

	/*
	 * Override 重装，使下拉框不重载状态
	 * 
	 * @see
	 * android.view.ViewGroup#dispatchRestoreInstanceState(android.util.SparseArray
	 * )
	 */
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Only this view's own state is restored, not the children's. The spinners therefore keep
		// the values set from mDateSelected instead of restoring stale ones.
		dispatchThawSelfOnly(container);
	}

	/**
	 * Initialize the state.
	 * 
	 * @param calendarType
	 *            The type of calendar to use. 0 for Gregorian / 1 for Lunar.
	 * @param year
	 *            The initial year.
	 * @param monthOfYear
	 *            The initial month.
	 * @param dayOfMonth
	 *            The initial day of the month.
	 * @param isLeap
	 *            O if is not Leap Month, 1 if is Leap Month
	 * @param onDateChangedListener
	 *            How user is notified date is changed by user, can be null.
	 */
	public void init(int calendarType, int year, int monthOfYear, int dayOfMonth, int isLeap, OnDateChangedListener onDateChangedListener) {
		setDate(calendarType, year, monthOfYear, dayOfMonth, isLeap);
		updateSpinners();
		// The listener is assigned after the spinners are drawn.
		mOnDateChangedListener = onDateChangedListener;
	}

	private boolean parseDate(String date, Calendar outDate) {
		try {
			// On a parse failure, outDate is left unchanged and false is returned.
			outDate.setTime(mDateFormat.parse(date));
			return true;
		} catch (ParseException e) {
			Log.w(LOG_TAG, "Date: " + date + " not in format: " + DATE_FORMAT);
			return false;
		}
	}

	/**
	 * @param calendarType
	 *            The type of calendar to use. 0 for Gregorian / 1 for Lunar.
	 * @param year
	 *            The initial year.
	 * @param monthOfYear
	 *            The initial month.
	 * @param isLeap
	 *            O if is not Leap Month, 1 if is Leap Month
	 * @param dayOfMonth
	 *            The initial day of the month.
	 */
	private void setDate(int calendarType, int year, int monthOfYear, int dayOfMonth, int isLeap) {
		if (mDateSelected == null)
			mDateSelected = new DateSelected();

		// For a Gregorian date, this value is overwritten by convertSolarToLunar. Only the lunar
		// path keeps the caller's leap flag.
		mDateSelected.isLeap = isLeap;
		if (calendarType == CALENDAR_GREGORIAN) {
			mDateSelected.dayOfMonthInSolar = dayOfMonth;
			mDateSelected.monthInSolar = monthOfYear;
			mDateSelected.yearInSolar = year;
			convertSolarToLunar();
		} else {
			mDateSelected.dayOfMonthInLunar = dayOfMonth;
			mDateSelected.monthInLunar = monthOfYear;
			mDateSelected.yearInLunar = year;
			convertLunarToSolar();
		}
	}

	/**
	 * Updates the ranges, labels and values of the spinners from the selected
	 * date in the current calendar.
	 */
	private void updateSpinners() {
		int day = 0, month = 0, year = 0;
		boolean daywrap = true, monthwrap = true;
		if (isSolar) {
			day = mDateSelected.dayOfMonthInSolar;
			month = mDateSelected.monthInSolar;
			year = mDateSelected.yearInSolar;

			// The old label arrays are cleared before any range changes, so a previous, shorter
			// label array is never paired with a new range.
			mDaySpinner.setDisplayedValues(null);
			mMonthSpinner.setDisplayedValues(null);
			mYearSpinner.setDisplayedValues(null);
			// For days in Solar Calendar
			mDaySpinner.setMinValue(1);
			// countSolarDates takes a 1-based month; monthInSolar is zero-based.
			mDaySpinner.setMaxValue(MyDateHelper.countSolarDates(month + 1, year));
			daywrap = true;
			mDaySpinner.setWrapSelectorWheel(daywrap);
			mDaySpinner.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

			// For months of Solar Calendar
			mMonthSpinner.setMinValue(0);
			mMonthSpinner.setMaxValue(mShortMonths.length - 1);
			mMonthSpinner.setDisplayedValues(mShortMonths);
			monthwrap = true;
			mMonthSpinner.setWrapSelectorWheel(monthwrap);

			// For Years of Solar Calendar
			mYearSpinner.setMinValue(minSolarYear);
			mYearSpinner.setMaxValue(maxSolarYear);
			mYearSpinner.setWrapSelectorWheel(false);
		} else {
			// For Lunar Calendar
			day = mDateSelected.dayOfMonthInLunar;
			month = mDateSelected.monthInLunar;
			year = mDateSelected.yearInLunar;
			int isLeap = mDateSelected.isLeap;
			int leapMonth = MyDateHelper.isLunarLeapYear(year);
			boolean hasLeapYearInLunar = leapMonth != Integer.MIN_VALUE;

			System.out.println("vk2014 sLeap: " + isLeap + " ,sMonth: " + month + " ,sYear : " + year);
			int dayOfMonth = 0;
			if (isLeap != 0) {
				dayOfMonth = MyDateHelper.countLunarLeapDates(year);
			} else {
				dayOfMonth = MyDateHelper.countLunarDates(month, year);
			}

			mDaySpinner.setDisplayedValues(null);
			mMonthSpinner.setDisplayedValues(null);

			// For days in Lunar Calendar
			mDaySpinner.setMinValue(1);
			mDaySpinner.setMaxValue(dayOfMonth);
			mDaySpinner.setDisplayedValues(mShortLunarDays);

			// For months in Lunar Calendar
			mMonthSpinner.setMinValue(1);
			String[] shortDays = getResources().getStringArray(R.array.date_picker_lunar_day);
			String[] shortMonths = getResources().getStringArray(R.array.date_picker_lunar_month);
			int numberOfMonths = 13;
			if (hasLeapYearInLunar) {
				// insert the leap month, marked with " *", right after the month it repeats
				String italMonth = shortMonths[(leapMonth + 12) % 13] + " *";
				for (int i = 11; i >= leapMonth; i--) {
					shortMonths[i + 1] = shortMonths[i];
				}
				shortMonths[leapMonth] = italMonth;
				// With a leap month, spinner values after it are one higher than the lunar month.
				// With leapMonth 4, value 5 is leap 4, value 6 is month 5 and value 13 is month
				// 12.
				if (mDateSelected.isLeap == 1 && month == leapMonth || mDateSelected.isLeap == 0 && month > leapMonth) {
					month++;
				}
			} else {
				numberOfMonths = 12;
			}

			if (year == minLunarYear) {
				boolean isSelMini;
				if (minIsLeapMonth == 1) {
					isSelMini = (isLeap == 1 && minLunarMonth == mDateSelected.monthInLunar);
				} else {
					isSelMini = (isLeap == 0 && minLunarMonth == mDateSelected.monthInLunar);
				}
				System.out.println("minMonthSelected: " + isSelMini);
				if (isSelMini) {
					// wrap day
					mDaySpinner.setMinValue(minLunarDay);
					// The day labels are trimmed to start at minLunarDay. For minLunarDay 5 in a
					// 30-day month, this gives 26 labels for days 5..30, matching the spinner
					// range.
					String[] minDays = new String[dayOfMonth - minLunarDay + 1];
					for (int i = minLunarDay - 1, j = 0; i < dayOfMonth; i++, j++) {
						minDays[j] = shortDays[i];
					}
					// Wrapping is allowed only when the range still starts at day 1. Otherwise
					// scrolling past the last day would jump below the lower limit.
					if (minLunarDay <= 1) {
						daywrap = true;
					} else {
						daywrap = false;
					}
					shortDays = minDays;
				}
				// wrap month
				if (leapMonth < minLunarMonth && hasLeapYearInLunar) {
					mMonthSpinner.setMinValue(minLunarMonth + 1);
					String[] minMonth = new String[numberOfMonths - minLunarMonth];

					for (int i = minLunarMonth, j = 0; i < numberOfMonths; i++, j++) {
						minMonth[j] = shortMonths[i];
					}
					shortMonths = minMonth;
				} else {
					mMonthSpinner.setMinValue(minLunarMonth);
					String[] minMonth = new String[numberOfMonths - minLunarMonth + 1];

					for (int i = minLunarMonth - 1, j = 0; i < numberOfMonths; i++, j++) {
						minMonth[j] = shortMonths[i];
					}
					shortMonths = minMonth;
				}
				if (minLunarMonth <= 1) {
					monthwrap = true;
				} else {
					monthwrap = false;
				}
			} else if (year == maxLunarYear) {
				// wrap day
				if (year == maxLunarYear && mDateSelected.monthInLunar == maxLunarMonth) {
					mDaySpinner.setMaxValue(maxLunarDay);
					if (maxLunarDay < dayOfMonth) {
						daywrap = false;
					}
				}
				// wrap month
				int lastMonth = maxLunarMonth;
				// If the leap month falls at or before the last allowed month, it adds one spinner
				// position. The max value and the label count both grow by one.
				if (leapMonth <= lastMonth && hasLeapYearInLunar) {
					lastMonth++;
					mMonthSpinner.setMaxValue(lastMonth);
					String[] maxMonth = new String[lastMonth];

					for (int i = 0, j = 0; i < lastMonth; i++, j++) {
						maxMonth[j] = shortMonths[i];
					}
					shortMonths = maxMonth;
				} else {
					mMonthSpinner.setMaxValue(lastMonth);
				}
				if (lastMonth >= numberOfMonths) {
					monthwrap = true;
				} else {
					monthwrap = false;
				}
				numberOfMonths = lastMonth;
			} else {
				monthwrap = true;
			}

			mDaySpinner.setDisplayedValues(shortDays);
			mMonthSpinner.setDisplayedValues(shortMonths);
			// This runs after the limit handling. At the max year, numberOfMonths was set to
			// lastMonth, so the limit survives. Otherwise it is 13 with a leap month or 12
			// without.
			mMonthSpinner.setMaxValue(numberOfMonths);
			mDaySpinner.setWrapSelectorWheel(daywrap);
			mMonthSpinner.setWrapSelectorWheel(monthwrap);
			mYearSpinner.setMinValue(minLunarYear);
			mYearSpinner.setMaxValue(maxLunarYear);

			mYearSpinner.setWrapSelectorWheel(false);
		}

		// Year is set before month and month before day, the same order the wider fields constrain
		// the narrower ones.
		mYearSpinner.setValue(year);
		mMonthSpinner.setValue(month);
		mDaySpinner.setValue(day);

		// At a lunar limit year, feed the shown values back through valueChangeInLunar once, so
		// the date is clamped to the limited range. updateDate re-enters this method with
		// resyncPending false. That call takes the else branch and sets it back to true, so
		// recursion stops after one extra pass.
		if (!isSolar && (year == minLunarYear || year == maxLunarYear) && resyncPending) {
			// at the lunar limits, re-apply the spinner values once so the date is clamped to the range
			int year_tmp = mYearSpinner.getValue();
			int month_tmp = mMonthSpinner.getValue();
			int day_tmp = mDaySpinner.getValue();
			// Year goes first so the leap flag is derived for that year. Month goes next because
			// its spinner value still carries the leap offset. Day goes last so it is clamped to
			// the final month's length.
			valueChangeInLunar(mYearSpinner, 0, year_tmp);
			valueChangeInLunar(mMonthSpinner, 0, month_tmp);
			valueChangeInLunar(mDaySpinner, 0, day_tmp);
			resyncPending = false;
			updateDate();
		} else {
			resyncPending = true;
			System.out.println("mDaySpinner.max: " + mDaySpinner.getMaxValue());
		}
	}

	private static final String LOG_TAG = DatePicker.class.getSimpleName();

	private void notifyDateChanged() {
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		if (mOnDateChangedListener != null) {
			if (isSolar) {
				mOnDateChangedListener.onDateChanged(this, CALENDAR_GREGORIAN, mDateSelected.yearInSolar, mDateSelected.monthInSolar,
						mDateSelected.dayOfMonthInSolar, mDateSelected.isLeap);
			} else {
				mOnDateChangedListener.onDateChanged(this, CALENDAR_LUNAR, mDateSelected.yearInLunar, mDateSelected.monthInLunar,
						mDateSelected.dayOfMonthInLunar, mDateSelected.isLeap);
			}
		}
	}

	/**
	 * Sets the IME options for a spinner based on its ordering.
	 * 
	 * @param spinner
	 *            The spinner.
	 * @param spinnerCount
	 *            The total spinner count.
	 * @param spinnerIndex
	 *            The index of the given spinner.
	 */
	private void setImeOptions(NumberPicker spinner, int spinnerCount, int spinnerIndex) {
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
		// Make sure that if the user changes the value and the IME is active
		// for one of the inputs if this widget, the IME is closed.
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the first input holding the IME, checked in year, month, day order, is cleared.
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

	public Calendar getCalendarDate() {
		return null;
	}

	/**
	 * Class for managing state storing/restoring.
	 */
	private static class SavedState extends View.BaseSavedState {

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

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		private SavedState(Parcel in) {
			super(in);
			// The fields are read in the same order writeToParcel writes them; both must change
			// together.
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

	public String getMonth() {
		// This is the text in the spinner's input field, which can be a label such as a month name
		// rather than a number.
		return mMonthSpinnerInput.getText().toString();
	}

	public String getDay() {
		return mDaySpinnerInput.getText().toString();
	}

	public String getYear() {
		return mYearSpinnerInput.getText().toString();
	}

	OnPickerChange mOnPickerChange;

	public interface OnPickerChange {
		void pickerChange(String date);
	}

}
