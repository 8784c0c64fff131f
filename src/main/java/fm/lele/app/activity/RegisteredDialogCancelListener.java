/*
 * Handles the cancel button of the already-registered dialog from RegisterStatusCallback. Its
 * empty handler lets the dialog close and leaves the user on the sign-up screen.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class RegisteredDialogCancelListener implements DialogInterface.OnClickListener {
    final RegisterStatusCallback registerCallback;

    RegisteredDialogCancelListener(RegisterStatusCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
