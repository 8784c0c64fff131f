/*
 * The posting rules. TabNearbyFragment and PoiIssueClickListener open it instead of the publish
 * screen while AppPreferences.isRules is false; the accept button stores true with
 * AppPreferences.setRules, goes on to the publish screen with the extras this page was given (a
 * place and its coordinates, or none) and closes the page.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import com.umeng.analytics.MobclickAgent;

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
        startActivity(new Intent(this, IssuePublishActivity.class).putExtras(getIntent()));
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
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
