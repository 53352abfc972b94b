package com.miridor.laohuangli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service a reminder alarm may name; reminders are delivered by AlarmReceiver3, so it has
 * nothing to do and stops at once.
 */
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
