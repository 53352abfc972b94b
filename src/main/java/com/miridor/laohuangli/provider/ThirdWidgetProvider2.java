package com.miridor.laohuangli.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.miridor.laohuangli.activity.RemindDetailActivity;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.service.ThirdWidgetService2;

/**
 * @Description: 一旦用户点击了某一项，我们就开启详细信息界面，并将此项的基本信息传至该界面
 *               显示appWidget
 */
public class ThirdWidgetProvider2 extends AppWidgetProvider {

  /**
   * super.onReceive first routes the framework's update, enable and delete broadcasts to the
   * callbacks below. Every broadcast whose action is not the item click or the removal of the last
   * widget then also reaches the else branch, which forces a refresh and restarts the service.
   */
  @Override public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    String action = intent.getAction();
    // getAction() is assumed non-null here; a broadcast without an action throws.
    if (action.equals("com.miridor.laohuangli.ITEM_CLICK")) {
      int itemClick = intent.getIntExtra("itemClick", 0);
      // These keys must match the fill-in intent built in getViewAt: "itemClick" holds the row
      // position, and the Matter is stored under its simple class name.
      Matter matter = (Matter) intent.getExtras().get(Matter.class.getSimpleName());

      Intent intentSend = new Intent(context, RemindDetailActivity.class);
      intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intentSend.putExtra("position", itemClick);
      intentSend.putExtra(Matter.class.getSimpleName(), matter);
      context.startActivity(intentSend);
    } else if (!AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)
        && !(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
        && AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ThirdWidgetProvider2.class)).length == 0)) {
      //强制更新
      ThirdWidgetService2.updateThridWidget(context);
      //启动Service
      context.startService(new Intent(context, ThirdWidgetService2.class));
    }
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  @Override public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
    // The service is stopped whenever a widget instance of this provider is removed.
    context.stopService(new Intent(context, ThirdWidgetService2.class));
    super.onDeleted(context, appWidgetIds);

  }

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);
    //强制更新
    ThirdWidgetService2.updateThridWidget(context);
    //启动Service
    context.startService(new Intent(context, ThirdWidgetService2.class));

    super.onEnabled(context);

  }
}
