/*
 * Opens the system wireless settings screen, started for a result with request code 0. The
 * location source button uses the same code, so on return the code cannot tell the two apart.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SetLocationWirelessClickListener implements View.OnClickListener {

    final SetLocationActivity activity;

    SetLocationWirelessClickListener(final SetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        this.activity.startActivityForResult(intent, 0);
    }
}
