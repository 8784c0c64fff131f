package fm.lele.app.activity;

import android.app.AlertDialog;
import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.api.FreeHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import com.loopj.android.http.RequestParams;

/**
 * Acts on the reply telling whether the typed number is free. The flag is stored on the activity
 * for the submit step. A number that is not free gets a code sent at once with no token. A free
 * number gets a prompt whose confirm button sends the code and moves to sign-up. Errors are logged
 * and their code is toasted.
 */
class SignInVerifyCallback extends FreeHandler {

    final SignInActivity activity;

    SignInVerifyCallback(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreeError(ApiException error) {
        if (error != null) {
            Log.d(SignInActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }

    @Override
    public void onFree(boolean free) {

        // The flag is stored before branching, so SignInSubmitClickListener later chooses between
        // bind and sign-in from it.
        this.activity.isFree = free;

        if (!this.activity.isFree) {

            RequestParams params = new RequestParams();
            params.put("country", "86");
            params.put("number", this.activity.numberEdit.getText().toString());

            // The token is null here, unlike the confirm button's send, which passes the stored
            // token.
            this.activity.api.sendCode(params, null, this.activity.createCodeHandler());

        } else {

            // Both button listeners receive this callback instance and reach the activity through
            // it.
            new AlertDialog.Builder(this.activity).setTitle("您的手机号还没有注册，获取验证码直接注册")
                    .setPositiveButton(R.string.ok, new SignInDialogConfirmListener(SignInVerifyCallback.this))
                    .setNegativeButton(R.string.cancel, new SignInDialogCancelListener(SignInVerifyCallback.this))
                    .create()
                    .show();
        }
    }
}
