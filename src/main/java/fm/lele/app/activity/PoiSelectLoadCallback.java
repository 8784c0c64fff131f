/*
 * Runs the first load of the pick list. It shows the loading view on start and adds each returned
 * place to the activity's list. When the request finishes, it asks for page 1 of nearby places
 * with the token and stored location, handled by the activity's poi handler. Errors are only
 * logged.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import fm.lele.app.api.PoisHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;
import com.loopj.android.http.RequestParams;

class PoiSelectLoadCallback extends PoisHandler {

    final PoiSelectActivity activity;

    PoiSelectLoadCallback(final PoiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(IssueImageList pois) {

        // Places are only added to the list here; the adapter is not told.
        for (Poi poi : (Iterable<Poi>) pois) {
            this.activity.pois.add(poi);
        }
    }

    @Override
    public void handleError(ApiException error) {
        Log.d(PoiSelectActivity.TAG, error.getCode() + "<----->" + error.getMessage());
    }

    @Override
    public void onStart() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        final RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(this.activity.preferences));
        params.put("page", 1);
        // The location is sent as "lng,lat", longitude first, so stored values 30.2 and 120.5 give
        // "120.5,30.2".
        params.put("location", AppPreferences.getGeoLng(this.activity.preferences) + "," + AppPreferences.getGeoLat(this.activity.preferences));
        this.activity.api.getNearbyPois(params, this.activity.createPoiHandler());
    }
}
