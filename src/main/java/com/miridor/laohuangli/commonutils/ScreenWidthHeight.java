/*
 * Measures the default display's width, height and density on construction and saves the width and
 * height through PreferenceUtil. Later code can then read them with the static getters without a
 * display. Those getters return 0 until an instance has been created at least once.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * the util for getting width and height of mobile phone.
 *
 */

public class ScreenWidthHeight {
    //get screen width and height.
    private int width;
    private int height;
    private float density;//the ratio of screen.

    public ScreenWidthHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Persisting here is what makes the static getters below return real values.
        PreferenceUtil.saveScreenWidth(width, context);
        PreferenceUtil.saveScreenHeight(height, context);
    }

    public static int getScreenWidth(Context context) {
        return PreferenceUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return PreferenceUtil.getScreenheight(context);
    }

}
