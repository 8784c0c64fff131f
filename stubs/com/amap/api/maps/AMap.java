package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map controller (the AMap renderer is not on this machine): nothing is drawn,
 * but the camera position and the markers are kept so that a screen can run and be checked.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition;
    private final List<Marker> markers = new ArrayList<Marker>();

    /** Called back when a camera animation ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    AMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Without a renderer the camera arrives at once, and the callback is told it finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cameraPosition = update.position;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
    }
}
