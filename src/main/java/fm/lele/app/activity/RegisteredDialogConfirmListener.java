/*
 * Handles the confirm button of the already-registered dialog. It requests a code for the entered
 * number, opens SignInActivity with that number as the "number" extra, and closes the sign-up
 * screen with RESULT_OK. It reaches the activity through the callback that showed the dialog.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.loopj.android.http.RequestParams;

class RegisteredDialogConfirmListener implements DialogInterface.OnClickListener {
    final RegisterStatusCallback registerCallback;

    RegisteredDialogConfirmListener(RegisterStatusCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("country", "86");
        params.put("number", registerCallback.activity.phoneEdit.getText().toString());

        // The code request is started before the screen finishes, and its callback still comes
        // from the sign-up activity.
        registerCallback.activity.api.requestRegisterCode(params, null, registerCallback.activity.createRequestCodeCallback());
        registerCallback.activity.startActivity(
                new Intent(registerCallback.activity, SignInActivity.class)
                        .putExtra("number", registerCallback.activity.phoneEdit.getText().toString()));
        // The result is set before finish, so whatever started SignUpActivity receives RESULT_OK.
        registerCallback.activity.setResult(Activity.RESULT_OK);
        registerCallback.activity.finish();
    }
}
