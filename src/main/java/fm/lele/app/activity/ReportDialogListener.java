/*
 * Opens a second dialog asking the user to confirm reporting the issue, whatever item was chosen
 * in the first dialog. Confirming sends the report through ReportSubmitListener, and cancelling
 * does nothing.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fm.lele.app.R;

class ReportDialogListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    ReportDialogListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.sure_report);
        alertDialog.setPositiveButton(R.string.report,
                new ReportSubmitListener(this));
        alertDialog.setNegativeButton(R.string.cancel,
                new ReportDialogCancelListener(this));
        alertDialog.create().show();
    }
}
