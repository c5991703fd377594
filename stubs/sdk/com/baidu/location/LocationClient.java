// Stand-in for the Baidu location SDK's client. It reports the device's
// last known location from LocationManager (type 161) with the city from Geocoder, or type 62
// without a fix, to the listener on the main thread after start or request.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    static final int TYPE_FIX = 161;
    static final int TYPE_NO_FIX = 62;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        // The location is read when the result is delivered, not when it is asked for.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onReceiveLocation(locate());
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Location location = lastKnownLocation();
        if (location == null) {
            return new BDLocation(format.format(new Date()), TYPE_NO_FIX, 0, 0, null, null);
        }
        String time = format.format(new Date(location.getTime()));
        String address = null;
        String city = null;
        if ("all".equals(option.addrType)) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address first = found.get(0);
                    address = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : null;
                    city = first.getLocality();
                }
            } catch (IOException | IllegalArgumentException e) {
                // No geocoder answer: the fix is reported without address and city.
            }
        }
        return new BDLocation(time, TYPE_FIX, location.getLatitude(), location.getLongitude(), address, city);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: try the next one.
            }
        }
        return null;
    }
}
