/*
 * Cancel button of the report-reply confirmation; it does nothing beyond letting the dialog close.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {
    final ReportOptionListener parent;
    ReportCancelListener(ReportOptionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
