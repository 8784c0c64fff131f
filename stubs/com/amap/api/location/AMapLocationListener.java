package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for AMap's location listener: android's LocationListener plus the AMap fix callback.
 */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
