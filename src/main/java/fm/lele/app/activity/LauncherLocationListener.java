/*
 * Receives AMap location fixes for the launcher screen. A successful fix with non-zero latitude
 * and longitude is saved to preferences as strings and reported to the activity through
 * locationFound, onLocationFound and refreshSignState. City and address go to the BaseApplication
 * singleton. The plain Android provider callbacks only log.
 */
package fm.lele.app.activity;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import fm.lele.app.BaseApplication;
import fm.lele.app.data.AppPreferences;

class LauncherLocationListener implements AMapLocationListener {
    final LauncherActivity activity;

    LauncherLocationListener(LauncherActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("AMapLocationListener", "onLocationChanged");
    }

    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        Log.d("AMapLocationListener", "onLocationChanged");
        // Error code 0 marks a usable fix; null or failed fixes are dropped without any state
        // change.
        if (amapLocation != null
                && amapLocation.getAMapException()
                .getErrorCode() == 0) {
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            Log.d("lat", geoLat + "");
            Log.d("lng", geoLng + "");
            // A zero coordinate counts as no fix, so a reading of lat 0 with lng 116 is not
            // stored.
            if (geoLat != 0 && geoLng != 0) {
                AppPreferences.setGeoLat(activity.preferences, geoLat + "");
                AppPreferences.setGeoLng(activity.preferences, geoLng + "");
                activity.locationFound = true;
                activity.onLocationFound();
                activity.refreshSignState();
            } else {
                // When a fix is lost after one was found, the activity itself is posted as a
                // Runnable to run after 3000 ms. Clearing locationFound keeps later zero fixes
                // from posting again until a real fix sets the flag back.
                if (activity.locationFound) {
                    activity.delayHandler.postDelayed(activity, 3000);
                    activity.locationFound = false;
                }
            }
            // Empty city or address strings leave the previously stored values in place.
            if (!TextUtils.isEmpty(amapLocation.getCity())) {
                BaseApplication.getInstance()
                        .setCity(amapLocation.getCity());
            }
            if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                BaseApplication.getInstance()
                        .setAddress(amapLocation.getAddress());
            }
            Log.d(LauncherActivity.TAG, "geolat:" + geoLat
                    + "--geolng:" + geoLng + "--city:"
                    + amapLocation.getCity() + "--address:"
                    + amapLocation.getAddress());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("onProviderDisabled", "provider" + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("onProviderEnabled", "provider : " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("onStatusChanged", "provider : " + provider + "status : "
                + status + "extras" + extras.toString());
    }
}
