/*
 * On a click it opens the issue publishing screen when the stored preference reports the rules as
 * accepted, and the rules screen otherwise. Both screens get the same poi, lat and lng extras.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

import fm.lele.app.data.AppPreferences;

class PoiIssueClickListener implements View.OnClickListener {

    final PoiDetailActivity activity;

    PoiIssueClickListener(final PoiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // activity.poi must be set before any click, because both branches read its coordinates.
        if (AppPreferences.isRules(this.activity.preferences))
            this.activity.startActivity(new Intent(this.activity, IssuePublishActivity.class)
                    .putExtra("poi", this.activity.poi)
                    .putExtra("lat", this.activity.poi.getLat())
                    .putExtra("lng", this.activity.poi.getLng()));
        else
            this.activity.startActivity(new Intent(this.activity, RuleActivity.class)
                    .putExtra("poi", this.activity.poi)
                    .putExtra("lat", this.activity.poi.getLat())
                    .putExtra("lng", this.activity.poi.getLng()));
    }
}
