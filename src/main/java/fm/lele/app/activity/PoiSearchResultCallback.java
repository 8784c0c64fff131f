/*
 * Fills the search suggestion list with the returned places and makes the list visible. The list
 * is shown even when the result is empty, since the size is never checked. Errors are logged and
 * their code is toasted.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import fm.lele.app.api.TipHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;

class PoiSearchResultCallback extends TipHandler {

    final PoiSearchActivity activity;

    PoiSearchResultCallback(final PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(IssueImageList pois) {
        this.activity.tipAdapter.setData(pois);
        this.activity.tipListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleError(ApiException error) {
        if (error != null) {
            Log.d(PoiSearchActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity.getBaseContext(), error.getCode());
        }
    }
}
