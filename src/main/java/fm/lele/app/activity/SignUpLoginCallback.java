/*
 * Completes the sign-in or sign-up request sent from SignUpActivity once the server returns a
 * user. It saves the token and the phone number to preferences, opens MainActivity and closes the
 * sign-up screen with RESULT_OK.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import fm.lele.app.model.User;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.TokenHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class SignUpLoginCallback extends TokenHandler {
    final SignUpActivity activity;

    SignUpLoginCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(User result) {
        // The token is saved before any navigation, so it is stored even though the activity
        // finishes right after.
        AppPreferences.setToken(activity.preferences, result.getToken());

        ToastUtils.showMessage(activity, "登录成功");
        // The phone number is taken from the field as it is now, not from the submitted request.
        AppPreferences.setPhone(activity.preferences, activity.phoneEdit.getText().toString());

        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void handleError(ApiException ex) {
        if (ex != null) {
            // A null exception is ignored; otherwise the code is logged and toasted, and the user
            // stays on the screen.
            Log.d(SignUpActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
