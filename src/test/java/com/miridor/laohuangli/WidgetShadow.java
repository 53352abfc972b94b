package com.miridor.laohuangli;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's widget host for the widget tests: an update addressed to a provider reaches
 * each of its widgets, and the list widgets told that their rows changed are recorded.
 */
@Implements(AppWidgetManager.class)
public class WidgetShadow extends ShadowAppWidgetManager {

    static final List<Integer> rowsChanged = new ArrayList<>();

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
        for (int id : ids) {
            rowsChanged.add(id);
        }
    }
}
