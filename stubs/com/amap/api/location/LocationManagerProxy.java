package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AMap's location manager (the AMap SDK and a positioning device are not on this
 * machine). The fix is this machine's setting, read from the Java system properties
 * lele.location.lat, lele.location.lng, lele.location.city and lele.location.address (defaults:
 * People's Square, Shanghai). A newly registered listener gets a fix on the main looper, then
 * another every minTime until removeUpdates or destroy; registering it again only changes its
 * interval.
 */
public class LocationManagerProxy {
    private static final String TAG = "LocationManagerProxy";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> updates = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        Log.d(TAG, "setGpsEnable " + enable);
    }

    public void requestLocationData(final String provider, final long minTime, float minDistance,
            final AMapLocationListener listener) {
        boolean registered = updates.containsKey(listener);
        removeUpdates(listener);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                // Scheduled before the callback, which may register the listener again.
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
                listener.onLocationChanged(currentFix(provider));
            }
        };
        updates.put(listener, delivery);
        if (!registered) {
            handler.post(delivery);
        } else if (minTime > 0) {
            handler.postDelayed(delivery, minTime);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable delivery = updates.remove(listener);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }

    public void destroy() {
        for (Runnable delivery : updates.values()) {
            handler.removeCallbacks(delivery);
        }
        updates.clear();
    }

    private static AMapLocation currentFix(String provider) {
        double lat = Double.parseDouble(System.getProperty("lele.location.lat", "31.2304"));
        double lng = Double.parseDouble(System.getProperty("lele.location.lng", "121.4737"));
        return new AMapLocation(provider, lat, lng,
                System.getProperty("lele.location.city", "上海市"),
                System.getProperty("lele.location.address", "上海市黄浦区人民大道200号"));
    }
}
