/*
 * Backs the third widget: each broadcast calls ThirdWidgetService.updateWidgets and then starts
 * that service, and onDeleted stops it. updateWidget gives one instance a fixed layout that sets
 * no text, whose tap opens MatterActivity.
 */
package com.miridor.laohuangli.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.service.ThirdWidgetService;
import com.miridor.laohuangli.ui.activity.MatterActivity;

public class ThirdWidgetProvider extends AppWidgetProvider {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		ThirdWidgetService.updateWidgets(context);
		// Runs after super.onReceive, so for a delete it comes after the stop in onDeleted.
		context.startService(new Intent(context,ThirdWidgetService.class));
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	public static void updateWidget(Context context,AppWidgetManager appWidgetManager,int appWidgetId){
		RemoteViews widget_layout = new RemoteViews(context.getPackageName(),
                R.layout.thirdappwidgetproider);
		
		// The click handler is the only thing set on the layout; request code and flags are 0.
		widget_layout.setOnClickPendingIntent(R.id.RelativeLayout1, PendingIntent.getActivity(context, 0, new Intent(context, MatterActivity.class),0));
		
		appWidgetManager.updateAppWidget(appWidgetId, widget_layout);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		context.stopService(new Intent(context, ThirdWidgetService.class));
		super.onDeleted(context, appWidgetIds);
	}
}
