/*
 * Returns the tapped category to the caller. The PoiKind at the clicked position is put under
 * "poi_kind" in the result intent with RESULT_OK, and the picker screen closes. PoiCreateActivity
 * starts this screen with REQUEST_CATEGORY.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.model.PoiKind;

class PoiCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final PoiCategoryActivity activity;

    PoiCategoryItemClickListener(PoiCategoryActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        PoiKind kind = (PoiKind) adapterView
                .getItemAtPosition(position);
        Log.d(PoiCategoryActivity.TAG, kind.toString());
        Intent data = new Intent();
        data.putExtra("poi_kind", kind);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
