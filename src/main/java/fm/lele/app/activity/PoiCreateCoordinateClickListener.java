/*
 * Opens the coordinate selection screen for a result under REQUEST_COORDINATE, so the chosen
 * position comes back to PoiCreateActivity as an activity result.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class PoiCreateCoordinateClickListener implements View.OnClickListener {
    final PoiCreateActivity activity;

    PoiCreateCoordinateClickListener(PoiCreateActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(
                new Intent(activity,
                        PoiCoordinateSelectActivity.class),
                PoiCreateActivity.REQUEST_COORDINATE);
    }
}
