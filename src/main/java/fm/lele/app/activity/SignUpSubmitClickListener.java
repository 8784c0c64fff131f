/*
 * Checks the phone and code fields on SignUpActivity and submits them together. The isFree flag
 * set by RegisterStatusCallback decides which API call handles the request.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;

import fm.lele.app.data.AppPreferences;

class SignUpSubmitClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpSubmitClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is checked first, so when both fields are empty only the phone field gets an
        // error.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText())) {
            if (!TextUtils.isEmpty(activity.codeEdit.getText())) {
                RequestParams params = new RequestParams();
                params.put("country", "86");
                params.put("number", activity.phoneEdit.getText().toString());
                params.put("code", activity.codeEdit.getText().toString());

                // When isFree is true the request goes to signIn with the stored token; otherwise
                // it goes to signUp with no token. Each path uses its own callback from the
                // activity.
                if (activity.isFree) {
                    activity.api.signIn(params, AppPreferences.getToken(activity.preferences), activity.createSignInCallback());
                } else {
                    activity.api.signUp(params, activity.createSignUpCallback());
                }
            } else {
                activity.codeEdit.setError("验证码不能为空");
            }
        } else {
            activity.phoneEdit.setError("手机号不能为空");
        }
    }
}
