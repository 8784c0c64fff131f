/*
 * Negative-button handler of the logout dialog; it does nothing, leaving the preferences untouched
 * while the dialog closes itself.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class LogoutCancelClick implements DialogInterface.OnClickListener {
    final LogoutClick dialogClick;

    LogoutCancelClick(LogoutClick logoutClick) {
        dialogClick = logoutClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
