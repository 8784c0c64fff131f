/*
 * Reacts to a successful SMS code request on SignInActivity. It shows the server's message, sets
 * the first flag in preferences, disables the send button and moves focus to the code field.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.SmsCodeResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class SignInCodeCallback extends SmsCodeResponseHandler {
    final SignInActivity activity;

    SignInCodeCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showMessage(activity, message);
        AppPreferences.setFirst(activity.preferences, true);

        // Removing the listener stops this button from sending more requests; the new text and the
        // dimmed colour mark it as used.
        activity.sendCodeButton.setOnClickListener(null);
        activity.sendCodeButton.setText("五分钟内有效");
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.light_text_color));
        // The code field is made focusable and focused here, so the user can type the code right
        // away.
        activity.codeEdit.setFocusable(true);
        activity.codeEdit.setFocusableInTouchMode(true);
        activity.codeEdit.requestFocus();
    }

    @Override
    public void onError(ApiException ex) {
        if (ex != null) {
            Log.d(SignInActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            // On error the send button keeps its listener, so the user can try again.
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
