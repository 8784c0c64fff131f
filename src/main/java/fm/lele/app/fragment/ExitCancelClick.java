/*
 * Negative-button handler for the exit dialog; it does nothing, and the dialog closes on its own.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class ExitCancelClick implements DialogInterface.OnClickListener {
    final ExitClick dialogClick;

    ExitCancelClick(ExitClick exitClick) {
        dialogClick = exitClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
