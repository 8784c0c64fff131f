/*
 * Handles the positive button of the prompt shown when the number is free. It sends a code request
 * for the typed number with the stored token, then opens the sign-up screen with that number.
 * Finally it sets result -1 and closes the sign-in screen.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class SignInDialogConfirmListener implements DialogInterface.OnClickListener {

    final SignInVerifyCallback callback;

    SignInDialogConfirmListener(SignInVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        final RequestParams params = new RequestParams();
        params.put("country", "86");
        params.put("number", this.callback.activity.numberEdit.getText().toString());

        this.callback.activity.api.sendCode(params, AppPreferences.getToken(this.callback.activity.preferences), this.callback.activity.createCodeHandler());

        // The sign-up screen starts without waiting for the code request, whose reply goes to the
        // activity's code handler.
        this.callback.activity.startActivity(new Intent(this.callback.activity, SignUpActivity.class).putExtra("number", this.callback.activity.numberEdit.getText().toString()));
        // -1 equals Activity.RESULT_OK, which is the result the caller receives.
        this.callback.activity.setResult(-1);
        this.callback.activity.finish();
    }
}
