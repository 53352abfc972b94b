/*
 * Overrides ClockWidgetService's update hook so its refreshes redraw the second widget through
 * SecondWidgetProvider.
 */
package com.miridor.laohuangli.service;

import android.content.Context;

import com.miridor.laohuangli.provider.SecondWidgetProvider;

/**
 * Keeps the "big day" widget current.
 */
public class SecondWidgetService extends ClockWidgetService {

    @Override
    protected void update(Context context) {
        // The provider builds and pushes the widget's views from this context.
        SecondWidgetProvider.UpdateSecondWidget(context);
    }
}
