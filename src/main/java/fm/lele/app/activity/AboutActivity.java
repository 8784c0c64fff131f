/*
 * Shows what the app is, with its version name, as a plain text page; opened from the Home tab.
 */
package fm.lele.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import fm.lele.app.R;

public class AboutActivity extends BaseActivity {

    static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Looks up this app's own package, so a NameNotFoundException is rethrown unchecked.
     */
    private String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        actionBar.setTitle(R.string.about);
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.about_text, getVersionName(this)));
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
