/*
 * Opens the system location source settings screen, started for a result with request code 0, so
 * the activity's onActivityResult is called on return.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SetLocationSourceClickListener implements View.OnClickListener {

    final SetLocationActivity activity;

    SetLocationSourceClickListener(final SetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivityForResult(intent, 0);
    }
}
