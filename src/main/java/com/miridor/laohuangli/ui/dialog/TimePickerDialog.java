/*
 * A dialog for picking an hour and a minute with two number pickers, labelled from string-array
 * resources. The constructor inflates the layout, sets each picker's range and labels, and seeds
 * the selection from the given time. One shared change listener keeps hourSelected and minSelected
 * current as the user scrolls. The confirm button reports those two values to the callback before
 * the dialog closes, while the cancel button only closes it.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.pickerwidget.NumberPicker;

public class TimePickerDialog extends Dialog {


    public interface OnTimeSetListener {
        /**
         * @param hourOfDay The hour that was set.
         * @param minute    The minute that was set.
         */
        void onTimeSet(int hourOfDay, int minute);
    }

    /**
     * May be null, in which case confirming just closes the dialog.
     */
    private final OnTimeSetListener mCallBack;

    private final EditText mHourSpinnerInput;

    private final EditText mMinSpinnerInput;

    private final NumberPicker mHourSpinner;

    private final NumberPicker mMinSpinner;

    private String[] mShortHours;

    private String[] mShortMins;

    /**
     * The hour picker spans 0 to 23, since its maximum is this count minus one.
     */
    private int mNumberOfHours = 24;

    /**
     * The minute picker spans 0 to 59 in the same way.
     */
    private int mNumberOfMins = 60;

    /**
     * Holds the latest picked values. They start at the constructor's time, so confirming without
     * scrolling reports that time unchanged.
     */
    private int hourSelected;

    private int minSelected;

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the confirm button reports the time, but a click on either button dismisses the
            // dialog.
            if (v.getId() == R.id.time_picker_sure) {
                TimePickerDialog.this.done();
            }
            TimePickerDialog.this.dismiss();
        }
    };

    /**
     * @param context       Parent.
     * @param callBack      How parent is notified.
     * @param hourOfDay     The initial hour.
     * @param minute        The initial minute.
     */
    public TimePickerDialog(Context context, int theme, int hourOfDay, int minute,
                            OnTimeSetListener callBack) {
        super(context,theme);
        mCallBack = callBack;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.matter_dialog_time, null);
        setContentView(view);

        mShortHours = context.getResources().getStringArray(R.array.time_picker_hour);
        mShortMins = context.getResources().getStringArray(R.array.time_picker_min);

        /*
         * Attach to buttons, NumberPickers.
		 */
        NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // One listener serves both pickers and tells them apart by identity, so any picker
                // other than the hour one updates the minute.
                if(picker == TimePickerDialog.this.mHourSpinner){
                    hourSelected = newVal;
                }else{
                    minSelected = newVal;
                }
            }
        };
        // Seeded before the pickers are configured, so the fields hold the initial time even if no
        // change event fires.
        hourSelected = hourOfDay;
        minSelected = minute;
        mHourSpinner = (NumberPicker)findViewById(R.id.hour);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setMaxValue(mNumberOfHours-1);
        mHourSpinner.setDisplayedValues(mShortHours);
        mHourSpinner.setOnLongPressUpdateInterval(200);
        mHourSpinner.setOnValueChangedListener(valueChangeListener);
        mHourSpinner.setValue(hourOfDay);
        // The picker's own text field, found inside the picker by its internal id.
        mHourSpinnerInput = (EditText)mHourSpinner.findViewById(R.id.np_numberpicker_input);
        mMinSpinner = (NumberPicker)findViewById(R.id.min);
        mMinSpinner.setMinValue(0);
        mMinSpinner.setMaxValue(mNumberOfMins-1);
        mMinSpinner.setDisplayedValues(mShortMins);
        mMinSpinner.setOnLongPressUpdateInterval(200);
        mMinSpinner.setOnValueChangedListener(valueChangeListener);
        mMinSpinner.setValue(minute);
        mMinSpinnerInput = (EditText)mMinSpinner.findViewById(R.id.np_numberpicker_input);

		/*
         * Set up
		 */

        init();
    }

    private void init() {
        // Both buttons share mClickListener, which tells them apart by view id.
        findViewById(R.id.time_picker_sure).setOnClickListener(mClickListener);
        findViewById(R.id.time_picker_cancel).setOnClickListener(mClickListener);
    }

    private void done(){
        // Without a callback, confirming only closes the dialog.
        if (mCallBack != null) {
            mCallBack.onTimeSet(hourSelected, minSelected);
        }
    }

}
