/*
 * Signs a user in with a phone number and an SMS code. The send-code button first checks the
 * number (checkNumber, SignInVerifyCallback): a registered number is sent a code
 * (SignInCodeCallback), a free one is offered sign-up. The submit button then signs in
 * (signIn, SignInLoginCallback) or, for a free number, binds it to the device token (bindNumber,
 * SignInRequestCallback); both store the phone and open MainActivity. A "number" extra (from
 * sign-up) fills the number field.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import fm.lele.app.R;
import fm.lele.app.api.FreeHandler;
import fm.lele.app.api.TokenHandler;
import fm.lele.app.api.SmsCodeResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class SignInActivity extends BaseActivity {

    static final String TAG = SignInActivity.class.getSimpleName();

    /**
     * One number field under both names its listeners use.
     */
    EditText numberEdit, phoneEdit;
    EditText codeEdit;
    Button sendCodeButton;

    /**
     * Set by the number check: true when the number is not registered yet.
     */
    boolean isFree;

    final FreeHandler createCheckHandler() {
        return new SignInVerifyCallback(this);
    }

    final SmsCodeResponseHandler createCodeHandler() {
        return new SignInCodeCallback(this);
    }

    final SmsCodeResponseHandler createBindHandler() {
        return new SignInRequestCallback(this);
    }

    final TokenHandler createSignInHandler() {
        return new SignInLoginCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        actionBar.setTitle(R.string.sign_in);

        numberEdit = (EditText) findViewById(R.id.phone);
        phoneEdit = numberEdit;
        numberEdit.setText(getIntent().getStringExtra("number"));
        codeEdit = (EditText) findViewById(R.id.code);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(new SignInSendCodeClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new SignInSubmitClickListener(this));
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
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
