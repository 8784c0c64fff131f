/*
 * Opens the map screen for the place given at construction. The poi is fixed when the listener is
 * made, so a later change to the activity's poi is not picked up.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

import fm.lele.app.model.Poi;

class PoiMapClickListener implements View.OnClickListener {

    final PoiDetailActivity activity;
    final Poi poi;

    PoiMapClickListener(final PoiDetailActivity activity, final Poi poi) {
        this.activity = activity;
        this.poi = poi;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, PoiMapActivity.class).putExtra("poi", this.poi));
    }
}
