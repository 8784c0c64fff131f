/*
 * Receives a place's details for the detail screen, stores them on the activity and shows them,
 * then starts loading that place's issues. Errors are logged and their code is toasted through the
 * application context.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.PoiHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.Poi;

class PoiDetailLoadCallback extends PoiHandler {

    final PoiDetailActivity activity;

    PoiDetailLoadCallback(final PoiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoi(Poi poi) {

        // Logs the poi the activity held before this reply, so activity.poi must already be
        // non-null when the reply arrives.
        Log.d(PoiDetailActivity.TAG, this.activity.poi.toString());

        this.activity.poi = poi;

        this.activity.showPoi(this.activity.poi);

        // Called only after the new poi is stored and shown, so the issue load starts once a place
        // has arrived.
        this.activity.loadIssues();
    }

    @Override
    public void onPoiError(ApiException error) {
        if (error != null) {
            Log.d(PoiDetailActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity.getApplicationContext(), error.getCode());
        }
    }
}
