/*
 * Requests an SMS code for the phone number entered on SignUpActivity when the send button is
 * tapped. If the field is empty, it marks the field with an inline error instead.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;

class SendCodeClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SendCodeClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null or zero-length text as empty, so input made only of spaces
        // still passes.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText())) {
            RequestParams params = new RequestParams();
            params.put("country", "86");
            params.put("number", activity.phoneEdit.getText().toString());

            activity.api.sendSmsCode(params, activity.createSendCodeCallback());
        } else {
            activity.phoneEdit.setError("手机号不能为空");
        }
    }
}
