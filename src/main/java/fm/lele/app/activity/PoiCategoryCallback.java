/*
 * Passes the loaded category items to the activity's updateItems. On error it logs the code and
 * message and shows the code as a toast, ignoring a null exception.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.ItemsHandler;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.g.ToastUtils;

class PoiCategoryCallback extends ItemsHandler {
    final PoiCategoryActivity activity;

    PoiCategoryCallback(PoiCategoryActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItems(IssueImageList items) {
        activity.updateItems(items);
    }

    @Override
    public void onItemsError(ApiException e) {
        if (e != null) {
            Log.d(PoiCategoryActivity.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showToast(activity,
                    e.getCode());
        }
    }
}
