/*
 * Subclasses only say how to redraw. This base ties the redraw to the service's lifetime: it
 * registers the clock receiver in onCreate, removes it in onDestroy, and redraws once on each
 * start request.
 */
package com.miridor.laohuangli.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a home-screen widget current: while it runs, each minute and each date, time or time-zone
 * change redraws the widget.
 */
public abstract class ClockWidgetService extends Service {

    private final BroadcastReceiver clock = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(context);
        }
    };

    /** Redraws the widget. */
    protected abstract void update(Context context);

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK reaches only receivers registered in code, which is why the filter is
        // built here.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(clock, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        update(this);
        // START_STICKY asks the system to recreate the service after killing it, so the ticks
        // resume.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(clock);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
