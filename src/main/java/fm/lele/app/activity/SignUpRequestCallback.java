/*
 * Treats a successful SMS-code response on SignUpActivity as a finished login. It shows a fixed
 * success message instead of the server's message, saves the phone number, opens MainActivity and
 * closes with RESULT_OK. It stores no token.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.SmsCodeResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class SignUpRequestCallback extends SmsCodeResponseHandler {
    final SignUpActivity activity;

    SignUpRequestCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showMessage(activity, "登录成功");
        // The phone number is read from the field at the moment of the response.
        AppPreferences.setPhone(activity.preferences, activity.phoneEdit.getText().toString());

        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(ApiException ex) {
        if (ex != null) {
            Log.d(SignUpActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            // A null exception is ignored; otherwise the code is logged and toasted, and the
            // screen stays open.
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
