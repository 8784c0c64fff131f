package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker image (the AMap SDK is not on this machine): the resource it names.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
