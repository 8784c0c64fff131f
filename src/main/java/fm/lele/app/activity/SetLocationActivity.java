/*
 * Shown by LauncherActivity when no location fix was found: two buttons open the system location
 * settings (SetLocationSourceClickListener) or the wireless settings
 * (SetLocationWirelessClickListener). Coming back from either (request code 0) closes this screen,
 * so the launcher goes on waiting for a fix.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import fm.lele.app.R;

public class SetLocationActivity extends BaseActivity {

    static final String TAG = SetLocationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location);
        findViewById(R.id.location_source).setOnClickListener(new SetLocationSourceClickListener(this));
        findViewById(R.id.location_wireless).setOnClickListener(new SetLocationWirelessClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
