package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.data.AppPreferences;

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
        final com.a.a.a.ah params = new com.a.a.a.ah();
        params.a("name", activity.poi.getCaption());
        params.a("geo.lat", Double.valueOf(activity.poi.getLat()));
        params.a("geo.lng", Double.valueOf(activity.poi.getLng()));
        activity.api.savePin(params, AppPreferences.getToken(activity.preferences), activity.createPinHandler());
    }
}
