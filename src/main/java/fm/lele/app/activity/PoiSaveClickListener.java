package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

/**
 * Saves the shown place as a pin under its name, as the place search result's save does.
 */
class PoiSaveClickListener implements View.OnClickListener {

    final PoiDetailActivity activity;

    PoiSaveClickListener(final PoiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final RequestParams params = new RequestParams();
        params.put("name", activity.poi.getCaption());
        params.put("geo.lat", Double.valueOf(activity.poi.getLat()));
        params.put("geo.lng", Double.valueOf(activity.poi.getLng()));
        activity.api.savePin(params, AppPreferences.getToken(activity.preferences), activity.createPinHandler());
    }
}
