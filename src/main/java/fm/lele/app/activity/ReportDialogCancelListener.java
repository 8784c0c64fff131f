/*
 * Negative button of the report-issue confirmation; it does nothing, so pressing it only closes
 * the dialog.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class ReportDialogCancelListener implements DialogInterface.OnClickListener {
    final ReportDialogListener parent;
    ReportDialogCancelListener(ReportDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
