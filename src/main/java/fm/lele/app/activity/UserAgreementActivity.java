/*
 * Shows the user agreement as a plain text page; opened from sign-up and from the Home tab.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import fm.lele.app.R;

/**
 * Each page here is a fixed text resource, so the activity keeps no state of its own.
 */
public class UserAgreementActivity extends BaseActivity {

    static final String TAG = UserAgreementActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the text view below can be found; it shows only the string
        // resource, with nothing fetched or built at runtime.
        setContentView(R.layout.activity_text);
        actionBar.setTitle(R.string.user_agreement);
        ((TextView) findViewById(R.id.text)).setText(R.string.user_agreement_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the action bar's home button is handled, by closing the page; every item still
            // reaches the base class.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
