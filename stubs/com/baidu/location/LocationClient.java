/*
 * Stand-in for Baidu's location client (not served). start() takes Android's last known location
 * and, when an address is wanted, Android's Geocoder for city and province; the result (or
 * TypeServerError when there is none) is delivered once to each listener on the main thread.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        new Thread(() -> {
            final BDLocation result = locate();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            });
        }).start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        // Only the cached last-known fixes are read and no new fix is requested, so a device with
        // no stored fix gets TypeServerError at once, whereas Baidu's client actively positions
        // itself.
        Location location = lastKnown();
        if (location == null) {
            return new BDLocation(BDLocation.TypeServerError, null, null);
        }
        if (!option.needAddress) {
            return new BDLocation(BDLocation.TypeNetWorkLocation, null, null);
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                return new BDLocation(BDLocation.TypeNetWorkLocation, a.getLocality(), a.getAdminArea());
            }
        } catch (Exception e) {
            // no geocoder here: no address
        }
        // Reached also when a fix exists but the platform geocoder is absent, throws or finds
        // nothing, so the whole result becomes TypeServerError; Baidu's client gets position and
        // address from its own service instead.
        return new BDLocation(BDLocation.TypeServerError, null, null);
    }

    private Location lastKnown() {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGps && fine
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not there or not allowed
            }
        }
        return best;
    }
}
