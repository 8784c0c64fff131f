/*
 * The first-run intro, a plain text page that MainActivity opens while AppPreferences.isFirst is
 * false. Showing it sets the flag, so it appears once; a returning user who signs in has the flag
 * set already (SignInCodeCallback) and never sees it.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;

public class BeginActivity extends BaseActivity {

    static final String TAG = BeginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        actionBar.setTitle(R.string.begin_title);
        ((TextView) findViewById(R.id.text)).setText(R.string.begin_text);
        AppPreferences.setFirst(preferences, true);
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
