/*
 * Thin wrapper around one location client. The constructor applies the default option, listeners
 * are attached to that client, and start and stop drive it. getOption gives a GPS-enabled variant
 * that a caller can pass to setLocationOption.
 */
package com.miridor.laohuangli.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Finds the device's city through the location client.
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** City and province, from the network. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // Asks the client to include address fields in its results.
        option.setIsNeedAddress(true);
        return option;
    }

    /** City and province, from GPS as well. */
    public LocationClientOption getOption() {
        // Built on a fresh default option, so any change to the default also reaches this one.
        LocationClientOption option = getDefaultLocationClientOption();
        option.setOpenGps(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
