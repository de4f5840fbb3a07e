// Stand-in for the Baidu location SDK's LocationClient: positions from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** The stand-in has no use for the settings. */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Only sets a flag; unlike the Baidu client, this starts no locating.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * One fix for each call, delivered to the listeners on the main thread: the last known GPS
     * position, else the network one, else null. Returns 0, or 1 when not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        int type = BDLocation.TypeGpsLocation;
        if (last == null) {
            last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            type = BDLocation.TypeNetWorkLocation;
        }
        final BDLocation location = last == null ? null
                : new BDLocation(type, last.getLatitude(), last.getLongitude());
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        // Returns 0 even when no listener is registered, where the Baidu client returns 2, and
        // never returns 6, the Baidu client's code for requests made too close together.
        return 0;
    }
}
