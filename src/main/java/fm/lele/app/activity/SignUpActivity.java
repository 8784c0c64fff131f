/*
 * Registers a phone number with an SMS code. The send-code button checks the number
 * (sendSmsCode, RegisterStatusCallback): a free number is sent a registration code
 * (requestRegisterCode, SignUpCodeCallback), a registered one is offered sign-in. The submit
 * button binds a free number to the device token (signIn with the token, SignUpRequestCallback) or
 * else signs up (signUp, SignUpLoginCallback); both store the phone and open MainActivity. The
 * agreement link opens UserAgreementActivity. A "number" extra (from sign-in) fills the number
 * field.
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

public class SignUpActivity extends BaseActivity {

    static final String TAG = SignUpActivity.class.getSimpleName();

    EditText phoneEdit;
    EditText codeEdit;
    Button sendCodeButton;

    /**
     * Set by the number check: true when the number is not registered yet.
     */
    boolean isFree;

    final FreeHandler createSendCodeCallback() {
        return new RegisterStatusCallback(this);
    }

    final SmsCodeResponseHandler createRequestCodeCallback() {
        return new SignUpCodeCallback(this);
    }

    final SmsCodeResponseHandler createSignInCallback() {
        return new SignUpRequestCallback(this);
    }

    final TokenHandler createSignUpCallback() {
        return new SignUpLoginCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        actionBar.setTitle(R.string.sign_up);

        phoneEdit = (EditText) findViewById(R.id.phone);
        phoneEdit.setText(getIntent().getStringExtra("number"));
        codeEdit = (EditText) findViewById(R.id.code);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new SignUpSubmitClickListener(this));
        findViewById(R.id.user_agreement).setOnClickListener(new UserAgreementClickListener(this));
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
