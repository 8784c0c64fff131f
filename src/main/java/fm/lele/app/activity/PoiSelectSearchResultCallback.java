/*
 * Shows place search results on the pick screen. A non-empty batch is appended to the activity's
 * list and handed to the adapter. On the first batch the screen switches from the create view to
 * the result view. When nothing has been found, the create view shows a prompt holding the
 * keyword. Errors are logged and their code is toasted.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.api.PoisHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;

class PoiSelectSearchResultCallback extends PoisHandler {

    final PoiSelectSearchActivity activity;

    PoiSelectSearchResultCallback(final PoiSelectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(IssueImageList pois) {

        if (pois.size() != 0) {

            // The view switch happens only when the list was empty before this batch, so later
            // pages leave visibility alone.
            if (this.activity.pois.size() == 0) {
                this.activity.createView.setVisibility(View.GONE);
                this.activity.resultView.setVisibility(View.VISIBLE);
            }

            for (Poi poi : (Iterable<Poi>) pois) {
                this.activity.pois.add(poi);
            }

            // The adapter gets the whole accumulated list, not only this page.
            this.activity.adapter.setItems(this.activity.pois);

        } else if (this.activity.pois.size() == 0) {
            // An empty first batch shows the create option; an empty later page keeps the results.
            this.activity.createView.setVisibility(View.VISIBLE);
            this.activity.resultView.setVisibility(View.GONE);
            // The text view is looked up each time this branch runs and is kept on the activity.
            this.activity.createText = (TextView) this.activity.findViewById(R.id.text);
            // Sets a fixed prompt followed by the keyword, so the keyword "cafe" ends the text
            // with "cafe".
            this.activity.createText.setText("创建新的位置：" + this.activity.keyword);
        }
    }

    @Override
    public void handleError(ApiException error) {
        if (error != null) {
            Log.d(PoiSelectSearchActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }
}
