/*
 * Appends a page of nearby places to the pick list. The trailing footer entry is removed, the new
 * places are added, the whole list is sorted with ItemComparator, and a new footer is added when
 * the page holds 30 or more items. The loading view is hidden when the request finishes. Errors
 * are logged and their code is toasted.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import java.util.Collections;

import fm.lele.app.api.PoisHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ItemComparator;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;

class PoiSelectListCallback extends PoisHandler {

    final PoiSelectActivity activity;

    PoiSelectListCallback(final PoiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(IssueImageList pois) {

        // An empty page leaves the list, footer included, unchanged and does not update the
        // adapter.
        if (pois.size() > 0) {

            // drop the footer placeholder before appending the new page
            this.activity.pois.remove(this.activity.pois.size() - 1);

            for (Poi poi : (Iterable<Poi>) pois) {
                this.activity.pois.add(poi);
            }

            // Sorting runs before the footer is added, so the footer always ends up last, where
            // the next page's removal takes it.
            Collections.sort(this.activity.pois, new ItemComparator());

            // A page of 30 places gets a footer, so scrolling can load more; a page of 12 gets
            // none and the list ends there.
            if (pois.size() >= 30) {
                Poi poi = new Poi();
                poi.setId("footer");

                this.activity.pois.add(poi);
            }

            // The adapter receives the whole accumulated list, not only this page.
            this.activity.adapter.setItems(this.activity.pois);

        }
    }

    @Override
    public void handleError(ApiException error) {
        if (error != null) {
            Log.d(PoiSelectActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }

    @Override
    public void onFinish() {
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
