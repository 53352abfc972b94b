/*
 * Extends the framework NumberPicker so the pickers can use the app's own listener and formatter
 * types. The constructor gives the framework's text field a known id. Each setter wraps the app
 * callback in a framework callback that passes calls through, handing listeners this subclass
 * rather than the framework type.
 */
package com.miridor.laohuangli.ui.widget.pickerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miridor.laohuangli.R;

import java.util.Locale;

/**
 * The wheel of the date and time pickers: Android's NumberPicker with the app's listener and
 * formatter types, and its text field reachable as R.id.np_numberpicker_input.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }

    /** Shows 0..9 as 00..09. */
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework builds its child views inside the super constructor, so the field can
        // already be searched here. If none is found, nothing gets the id.
        EditText input = findInput(this);
        if (input != null) {
            input.setId(R.id.np_numberpicker_input);
        }
    }

    /**
     * Only direct children are searched and the first EditText wins.
     */
    private static EditText findInput(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // Null clears the framework listener instead of wrapping a null callback. The wrapper
        // reports NumberPicker.this, so callers receive this class.
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setFormatter(final Formatter formatter) {
        // As with the listener, null removes the formatter. Otherwise each value the wheel shows
        // is passed through the app formatter.
        super.setFormatter(formatter == null ? null : new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }
}
