/*
 * Shows the user's credits, a plain text page opened from each tab's home button. onCreate shows
 * the loading text and asks the API for the user (getUser with the stored token); CreditsCallback
 * puts the credits in the text through showCredits.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.data.AppPreferences;

public class CreditsActivity extends BaseActivity {

    static final String TAG = CreditsActivity.class.getSimpleName();

    private TextView textView;

    final void showCredits(int credits) {
        textView.setText(getString(R.string.credits_text, credits));
    }

    private UserResponseHandler createUserCallback() {
        return new CreditsCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        actionBar.setTitle(R.string.my_credits);
        textView = (TextView) findViewById(R.id.text);
        textView.setText(R.string.loading);

        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        apiClient.getUser(params, createUserCallback());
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
