/*
 * Handles the reply to submitting a new place. A waiting dialog shows from start to finish. A
 * created Poi is returned to the caller under "poi" with RESULT_OK before the screen closes, and
 * errors are logged and their code shown as a toast.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.model.Poi;
import fm.lele.app.g.ToastUtils;

class PoiCreateSubmitCallback extends PoiHandler {
    final PoiCreateActivity activity;

    PoiCreateSubmitCallback(PoiCreateActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPoi(Poi poi) {
        Log.d(PoiCreateActivity.TAG, poi.toString());
        // The activity's own launch intent is reused as the result, so its existing extras travel
        // back with the poi.
        activity.setResult(Activity.RESULT_OK,
                activity.getIntent().putExtra("poi", poi));
        activity.finish();
    }

    @Override
    public void onPoiError(ApiException e) {
        if (e != null) {
            Log.d(PoiCreateActivity.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showToast(activity.getApplicationContext(),
                    e.getCode());
        }
    }

    @Override
    public void onStart() {
        activity.showWaitingDialog(activity,
                R.string.waiting);
    }

    @Override
    public void onFinish() {
        activity.hideProgress();
    }
}
