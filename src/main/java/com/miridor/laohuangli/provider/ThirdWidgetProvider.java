/*
 * Handles lifecycle broadcasts for the third widget, whose content is drawn by
 * ThirdWidgetService.UpdateThridWidget. Each broadcast except the removal of the last instance
 * redraws the widget and starts ThirdWidgetService. Each deletion stops the service, and
 * onReceive, running after super.onReceive, starts it again while instances remain.
 */
package com.miridor.laohuangli.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.service.ThirdWidgetService;

public class ThirdWidgetProvider extends AppWidgetProvider {

	/**
     * 每次窗口小部件被点击更新都调用一次该方法
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast except the removal of the last widget redraws through the service's static method, then starts the service.
        super.onReceive(context, intent);
        
        String action = intent.getAction();
        if (!AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)
                && !(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                && AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ThirdWidgetProvider.class)).length == 0)) {
        ThirdWidgetService.UpdateThridWidget(context);
        //启动更新小部件的服务
        Intent intent1=new Intent(context, ThirdWidgetService.class);
        context.startService(intent1);
        }
       
    }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	
    @Override
	public void onEnabled(Context context) {
    	System.out.println("OnEnable");
    	// An enable broadcast reaches here from super.onReceive and then also passes the check in
    	// onReceive, so it draws the widget and starts the service twice.
    	ThirdWidgetService.UpdateThridWidget(context);
     	 //启动更新小部件的服务
        Intent intent1=new Intent(context, ThirdWidgetService.class);
        context.startService(intent1);
		super.onEnabled(context);
	}
    
	
	/**
	 * Gives one instance the bare thirdappwidgetproider layout, whose tap opens RemindActivity; it
	 * sets no text and replaces the whole view of that instance.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		 
		 RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.thirdappwidgetproider);
		    	 
	        //给每项注册点击事件
	        Intent intent= new Intent();
			intent.setClass(context, RemindActivity.class);
			PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);  
	     	remoteViews.setOnClickPendingIntent(R.id.RelativeLayout1, pendingintent);   
	     	  
		     appWidgetManager.updateAppWidget(appWidgetId, remoteViews); 
	 }
	
	
 
	   
	  
	   @Override
	  public void onDeleted(Context context, int[] appWidgetIds) {
		    
		    //小部件被删除时停止ThirdWidgetService
			Intent intent = new Intent(context,ThirdWidgetService.class);
			// Stops the service on every removal; onReceive starts it again while other instances
			// remain.
			context.stopService(intent);
	    
			super.onDeleted(context, appWidgetIds);
	  }
}
