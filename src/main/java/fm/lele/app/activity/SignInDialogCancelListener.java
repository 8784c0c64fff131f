/*
 * Handles the negative button of the sign-up prompt shown by SignInVerifyCallback. It keeps the
 * callback but does no work on click beyond the dialog closing itself.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class SignInDialogCancelListener implements DialogInterface.OnClickListener {

    final SignInVerifyCallback callback;

    SignInDialogCancelListener(SignInVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
