/*
 * Sets a drawable's bounds to its intrinsic size before placing it on one side of a TextView,
 * because setCompoundDrawables draws a drawable within the bounds already set on it.
 */
package com.miridor.laohuangli.commonutils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Puts a drawable beside a TextView's text at its own size.
 */
public class ViewUtils {

    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        bounds(drawable);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setTopDrawable(TextView textView, Drawable drawable) {
        bounds(drawable);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private static void bounds(Drawable drawable) {
        // A null drawable skips the bounds step and clears that side of the text.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
