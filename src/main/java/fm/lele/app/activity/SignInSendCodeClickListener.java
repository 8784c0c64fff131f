/*
 * First step of sign-in. With a phone number typed, it sends a check request for that number with
 * a fixed country value, and the reply goes to the activity's check handler. With no number, it
 * marks the field with an inline error.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;
import com.loopj.android.http.RequestParams;

class SignInSendCodeClickListener implements View.OnClickListener {

    final SignInActivity activity;

    SignInSendCodeClickListener(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.numberEdit.getText())) {

            RequestParams params = new RequestParams();
            // The same fixed country value is sent with every request the sign-in screen makes.
            params.put("country", "86");
            params.put("number", this.activity.numberEdit.getText().toString());

            this.activity.api.checkNumber(params, this.activity.createCheckHandler());

        } else
            this.activity.numberEdit.setError("手机号不能为空");
    }
}
