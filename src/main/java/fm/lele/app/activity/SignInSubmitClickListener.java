/*
 * Submits the number and code once both fields are filled. When the activity's isFree flag is set,
 * the number is bound under the stored token; otherwise a plain sign-in is sent. Each reply goes
 * to its own handler. Missing fields get inline errors, with the number checked first.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class SignInSubmitClickListener implements View.OnClickListener {

    final SignInActivity activity;

    SignInSubmitClickListener(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.numberEdit.getText())) {
            if (!TextUtils.isEmpty(this.activity.codeEdit.getText())) {
                final RequestParams params = new RequestParams();
                params.put("country", "86");
                params.put("number", this.activity.numberEdit.getText().toString());
                params.put("code", this.activity.codeEdit.getText().toString());

                // isFree comes from SignInVerifyCallback's last reply; before any reply it keeps
                // the activity's initial value.
                if (this.activity.isFree)
                    this.activity.api.bindNumber(params, AppPreferences.getToken(this.activity.preferences), this.activity.createBindHandler());
                else
                    this.activity.api.signIn(params, this.activity.createSignInHandler());
            } else
                this.activity.codeEdit.setError("验证码不能为空");
        } else
            this.activity.numberEdit.setError("手机号不能为空");
    }
}
