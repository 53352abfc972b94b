package com.miridor.laohuangli.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;

/**
 *
 * A simple dialog containing an {@link DatePicker}.
 */
public class DatePickerDialog extends Dialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener {

	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";
	private static final String CALENDAR = "calendar";

	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;

	private TextView date_picker_calendar_sure;
	private TextView date_picker_calendar_cancel;

	private RadioGroup solarLunarGroup=null;

	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateSetListener {

		boolean onDateSet(DatePicker view, int calendar, int year, int month,
				int dayOfMonth, int yearL, int monthL, int dayOfMonthL,int isLeapmonthFlag);
	}

	// ------------------------ public ----------------------------

	/**
	 * 
	 * 
	 * @param context
	 *            The context the dialog is to run in.
	 * @param callBack
	 *            How the parent is notified that the date is set.
	 * @param calendar
	 *            阳：0，阴：1
	 * @param year
	 *            The initial year of the dialog.
	 * @param monthOfYear
	 *            The initial month of the dialog.
	 * @param dayOfMonth
	 *            The initial day of the dialog.
	 * @param limit
	 *            是否限制年份
	 */
	public DatePickerDialog(Context context, OnDateSetListener callBack,int calendar,
			int year, int monthOfYear, int dayOfMonth,int leapFlag, boolean limit,int maxYear) {
		this(context,R.style.dialog, callBack,calendar, year, monthOfYear, dayOfMonth,leapFlag, limit,maxYear);
	}

	/**
	 * @param context
	 *            The context the dialog is to run in.
	 * @param themeResId
	 *            ignored; the dialog always uses R.style.dialog and the solar calendar.
	 * @param callBack
	 *            How the parent is notified that the date is set.
	 * @param year
	 *            The initial year of the dialog.
	 * @param monthOfYear
	 *            The initial month of the dialog.
	 * @param dayOfMonth
	 *            The initial day of the dialog.
	 * @param limit
	 *            是否限制年份
	 */
	public DatePickerDialog(Context context, int themeResId,
			OnDateSetListener callBack, int year,int monthOfYear, int dayOfMonth,int leapFlag, boolean limit,int maxYear) {
		this(context,R.style.dialog, callBack,0, year,
				monthOfYear, dayOfMonth, leapFlag,limit,maxYear);
	}

	/**
	 * @param context
	 *            The context the dialog is to run in.
	 * @param themeResId
	 *            the resource ID of the theme against which to inflate this
	 *            dialog, or 0 to use the parent context's default alertDialogTheme.
	 * @param callBack
	 *            How the parent is notified that the date is set.
	 * @param calendar
	 *            阳：0，阴：1
	 * @param year
	 *            The initial year of the dialog.
	 * @param monthOfYear
	 *            The initial month of the dialog.
	 * @param dayOfMonth
	 *            The initial day of the dialog.
	 * @param limit
	 *            是否限制年份
	 */
	public DatePickerDialog(Context context, int themeResId,
			OnDateSetListener callBack,int calendar, int year,int monthOfYear, int dayOfMonth,int leapFlag, boolean limit,int maxYear) {
		super(context, themeResId);
		mCallBack = callBack;

		setContentView(R.layout.date_picker_dialog);
		// 设置提示框的显示宽度
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = dialogWindow.getWindowManager().getDefaultDisplay()
				.getWidth();
		dialogWindow.setAttributes(params);

		mDatePicker = (DatePicker) findViewById(R.id.datePicker);
		if (!limit) {
			mDatePicker.cancelLimit();
		}

		mDatePicker.setMaxYear(maxYear);
		mDatePicker.init(0, year, monthOfYear, dayOfMonth,leapFlag, this);

		initOtherViews(calendar);
	}


	// 初始化阴阳，确认、取消按钮
	private void initOtherViews(int calendar) {
		date_picker_calendar_sure = (TextView) findViewById(R.id.date_picker_calendar_sure);
		date_picker_calendar_cancel = (TextView) findViewById(R.id.date_picker_calendar_cancel);

		solarLunarGroup=(RadioGroup)findViewById(R.id.date_picker_group);


		solarLunarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.data_picker_solar:
					mDatePicker.updateDate(0);
					break;
				case R.id.data_picker_lunar:
					mDatePicker.updateDate(1);
					break;
				default:
					break;
				}
			}
		});

		if(calendar==0){
			solarLunarGroup.check(R.id.data_picker_solar);
		}else{
			solarLunarGroup.check(R.id.data_picker_lunar);
		}

        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.date_picker_calendar_sure:
                        done();
                        break;
                    case R.id.date_picker_calendar_cancel:
                    case R.id.date_picker_layout:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        date_picker_calendar_sure.setOnClickListener(clickListener);
        date_picker_calendar_cancel.setOnClickListener(clickListener);
        findViewById(R.id.date_picker_layout).setOnClickListener(clickListener);
    }
	// ----------------- private method -------------------------
	private void done() {
		if (mCallBack != null) {
			mDatePicker.clearFocus();
			boolean flag=mCallBack.onDateSet(mDatePicker,mDatePicker.getCalendar() ? 0 : 1,
							mDatePicker.getYearInSolar(),
							mDatePicker.getMonthInSolar(),
							mDatePicker.getDayOfMonthInSolar(),
							mDatePicker.getYearInLunar(),
							mDatePicker.getMonthInLunar(),
							mDatePicker.getDayOfMonthInLunar(),
							mDatePicker.isLeapMonth());
			if(flag)
			    dismiss();
		}
	}

	/**
	 * 按了确定按钮时的触发事件
	 */
	public void onClick(DialogInterface dialog, int which) {
		done();
	}

	/**
	 * 当阴阳或日期改变时的触发事件
	 */
	public void onDateChanged(DatePicker view, int calendar, int year,int month, int dayOfMonth,
	                          int leapFlag) {
		mDatePicker.init(calendar,year, month, dayOfMonth,leapFlag, null);
	}

	public DatePicker getDatePicker() {
		return mDatePicker;
	}

	public void updateDate(int calendar,int year, int monthOfYear, int dayOfMonth) {
		mDatePicker.updateDate(calendar,year, monthOfYear, dayOfMonth);
	}
}
