package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.model.PoiKind;

/**
 * Returns the tapped kind to the caller under "poi_kind" and closes.
 */
class PoiKindItemClickListener implements AdapterView.OnItemClickListener {
    final PoiKindSelectActivity activity;

    PoiKindItemClickListener(PoiKindSelectActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PoiKind kind = (PoiKind) adapterView.getItemAtPosition(position);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("poi_kind", kind));
        activity.finish();
    }
}
