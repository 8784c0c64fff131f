/*
 * Hands the outcome of a POI kind request to PoiKindSelectActivity: loaded items go to showKinds,
 * and an error is logged and toasted.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.ItemsHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;

/**
 * Passes the loaded POI kinds to the activity.
 */
class KindLoadCallback extends ItemsHandler {
    final PoiKindSelectActivity activity;

    KindLoadCallback(PoiKindSelectActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItems(IssueImageList items) {
        activity.showKinds(items);
    }

    @Override
    public void onItemsError(ApiException e) {
        // A null exception is ignored, so nothing is shown.
        if (e != null) {
            Log.d(PoiKindSelectActivity.TAG, e.getCode() + "<----->" + e.getMessage());
            // The toast is chosen by the error code, not the message.
            ToastUtils.showToast(activity, e.getCode());
        }
    }
}
