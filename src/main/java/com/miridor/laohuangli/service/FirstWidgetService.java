/*
 * Hands each redraw from the base service's start and clock events to the today widget's provider.
 */
package com.miridor.laohuangli.service;

import android.content.Context;

import com.miridor.laohuangli.provider.FirstWidgetProvider;

/**
 * Keeps the "today" widget current.
 */
public class FirstWidgetService extends ClockWidgetService {

    @Override
    protected void update(Context context) {
        FirstWidgetProvider.updateFirstUI(context);
    }
}
