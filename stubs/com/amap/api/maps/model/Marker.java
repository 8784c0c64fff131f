package com.amap.api.maps.model;

/**
 * Stand-in for a marker on an AMap map (the AMap SDK is not on this machine): it keeps what it was
 * added with.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
