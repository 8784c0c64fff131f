/*
 * Opens the phone dialer with the place's number filled in when tapped; ACTION_DIAL lets the user
 * confirm the call instead of dialing directly.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fm.lele.app.model.Poi;

class PoiDetailDialListener implements View.OnClickListener {
    final PoiDetailActivity activity;
    final Poi poi;

    PoiDetailDialListener(PoiDetailActivity activity_, Poi poi_) {
        activity = activity_;
        poi = poi_;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + poi.getTel()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
