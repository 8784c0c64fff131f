/*
 * Takes the result of a place search and, when at least one item came back, moves the search map
 * to the first one. Its coordinates and caption are copied to the activity, old markers are
 * cleared, a draggable marker is placed and the camera moves there at zoom 16. An empty result
 * changes nothing. Errors are logged and their code is toasted.
 */
package fm.lele.app.activity;

import android.util.Log;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import fm.lele.app.R;
import fm.lele.app.api.ItemHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;

class PoiSearchMapCallback extends ItemHandler {

    final PoiSearchActivity activity;

    PoiSearchMapCallback(final PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(IssueImageList pois) {
        if (pois.size() > 0) {
            // Only the first item is used, and the casts rely on the list holding Poi objects.
            this.activity.lat = ((Poi) pois.get(0)).getLat();
            this.activity.lng = ((Poi) pois.get(0)).getLng();
            this.activity.caption = ((Poi) pois.get(0)).getCaption();
            this.activity.latLng = new LatLng(this.activity.lat, this.activity.lng);
            // Clearing first leaves the new marker as the only one on the map.
            this.activity.map.clear();
            this.activity.map.addMarker(new MarkerOptions()
                    .position(this.activity.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker))
                    .draggable(true));
            // The camera position uses zoom 16 with zero tilt and zero bearing.
            this.activity.changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(this.activity.latLng, (float) 16, 0, 0)), null);
        }
    }

    @Override
    public void onItemError(ApiException error) {
        if (error != null) {
            Log.d(PoiSearchActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity.getBaseContext(), error.getCode());
        }
    }
}
