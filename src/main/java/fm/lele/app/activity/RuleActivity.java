/*
 * The posting rules. TabNearbyFragment opens it instead of the publish screen while
 * AppPreferences.isRules is false; the accept button stores true with AppPreferences.setRules and
 * closes the page, so the next create opens the publish screen.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;

public class RuleActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = RuleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        findViewById(R.id.accept).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppPreferences.setRules(preferences, true);
        finish();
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

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}
