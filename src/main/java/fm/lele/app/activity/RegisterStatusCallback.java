/*
 * Handles the server's answer on whether the entered phone number is free on SignUpActivity. The
 * answer is stored in the activity's isFree flag, which SignUpSubmitClickListener later uses to
 * choose between signIn and signUp. A free number gets a registration code request at once. A
 * number already in use instead opens a dialog whose buttons decide what happens next.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.FreeHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class RegisterStatusCallback extends FreeHandler {
    final SignUpActivity activity;

    RegisterStatusCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFree(boolean result) {
        // The flag is stored before branching, so the submit listener sees the answer whichever
        // branch runs.
        activity.isFree = result;

        if (result) {
            RequestParams params = new RequestParams();
            params.put("country", "86");
            // The number is read from the field at the time of the answer, so any edit made while
            // the check was running is what gets sent.
            params.put("number", activity.phoneEdit.getText().toString());

            activity.api.requestRegisterCode(params, AppPreferences.getToken(activity.preferences), activity.createRequestCodeCallback());
        } else {
            // Confirming the dialog goes to RegisteredDialogConfirmListener; cancelling goes to
            // RegisteredDialogCancelListener, which does nothing.
            new AlertDialog.Builder(activity)
                    .setTitle("您的手机号已注册，获取验证码直接登录")
                    .setPositiveButton(R.string.ok, new RegisteredDialogConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new RegisteredDialogCancelListener(this))
                    .create()
                    .show();
        }

    }

    @Override
    public void onFreeError(ApiException exception) {
        // Errors are only logged and toasted, and isFree keeps its earlier value.
        if (exception != null) {
            Log.d(SignUpActivity.TAG, exception.getCode() + "<----->" + exception.getMessage());
            ToastUtils.showToast(activity, exception.getCode());
        }
    }

}
