/*
 * Reacts to a successful SMS code request on SignUpActivity. It shows the server's message, lets
 * the code field take focus and disables the send button. Unlike the sign-in variant, it writes
 * nothing to preferences.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.SmsCodeResponseHandler;
import fm.lele.app.g.ToastUtils;

class SignUpCodeCallback extends SmsCodeResponseHandler {
    final SignUpActivity activity;

    SignUpCodeCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showMessage(activity, message);
        // The code field is made focusable before focus is requested, because requestFocus has no
        // effect on a view that cannot take focus.
        activity.codeEdit.setFocusable(true);
        activity.codeEdit.setFocusableInTouchMode(true);
        activity.codeEdit.requestFocus();

        // Removing the listener stops repeated requests; the text and the dimmed colour show the
        // button is spent.
        activity.sendCodeButton.setOnClickListener(null);
        activity.sendCodeButton.setText("五分钟内有效");
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.light_text_color));
    }

    @Override
    public void onError(ApiException ex) {
        if (ex != null) {
            Log.d(SignUpActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            // On error the button stays active, so the code can be requested again.
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
