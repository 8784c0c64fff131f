/*
 * Opens the category picker for a result under REQUEST_CATEGORY. The picker returns the chosen
 * PoiKind under "poi_kind" in the result that PoiCreateActivity receives.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class PoiCreateCategoryClickListener implements View.OnClickListener {
    final PoiCreateActivity activity;

    PoiCreateCategoryClickListener(PoiCreateActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(
                new Intent(activity,
                        PoiCategoryActivity.class),
                PoiCreateActivity.REQUEST_CATEGORY);
    }
}
