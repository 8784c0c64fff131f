/*
 * Completes sign-in on SignInActivity once the server returns a user. It saves the token and the
 * phone number to preferences, opens MainActivity and closes the sign-in screen with RESULT_OK.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;

import fm.lele.app.model.User;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.TokenHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class SignInLoginCallback extends TokenHandler {
    final SignInActivity activity;

    SignInLoginCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(User result) {
        // The token is saved before any navigation, so it is stored even though the activity
        // finishes right after.
        AppPreferences.setToken(activity.preferences, result.getToken());

        ToastUtils.showMessage(activity, "登录成功");
        AppPreferences.setPhone(activity.preferences, activity.phoneEdit.getText().toString());

        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void handleError(ApiException ex) {
        if (ex != null) {
            // Errors are only toasted, not logged, and the user stays on the sign-in screen.
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
