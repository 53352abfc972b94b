package com.miridor.laohuangli.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the phone with the accelerometer. After a shake it stays quiet until
 * enableShake() is called, so one shake starts one draw.
 */
public class ShakeManager implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Acceleration, in m/s² beyond gravity, that counts as a shake. */
    private static final float THRESHOLD = 15f;

    private final SensorManager sensorManager;
    private final OnShakeListener listener;
    private boolean enabled = true;

    public ShakeManager(Context context, OnShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void enableShake() {
        enabled = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (enabled && force > THRESHOLD) {
            enabled = false;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
