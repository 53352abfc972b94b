/*
 * A frame layout that fills itself at construction by inflating the sample_almanac_title layout as
 * its own child views.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miridor.laohuangli.R;

public class AlmanacTitle extends FrameLayout {
    public AlmanacTitle(Context context) {
        this(context, null);
    }

    public AlmanacTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views directly under this frame.
        inflate(context, R.layout.sample_almanac_title, this);
    }
}
