package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Checks the number first; a code is sent only after the server's reply.
 */
class SignInSendCodeClickListener implements View.OnClickListener {

    final SignInActivity activity;

    SignInSendCodeClickListener(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.numberEdit.getText())) {

            com.a.a.a.ah params = new com.a.a.a.ah();
            // The country code is always 86.
            params.a("country", "86");
            params.a("number", this.activity.numberEdit.getText().toString());

            this.activity.api.checkNumber(params, this.activity.createCheckHandler());

        } else
            this.activity.numberEdit.setError("手机号不能为空");
    }
}
