package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapException;

/**
 * Stand-in for AMap's location fix (the AMap SDK is not on this machine): an android Location
 * with the city, the street address and an error that is none (code 0).
 */
public class AMapLocation extends Location {
    private final String city;
    private final String address;

    AMapLocation(String provider, double latitude, double longitude, String city, String address) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public AMapException getAMapException() {
        return new AMapException(0);
    }
}
