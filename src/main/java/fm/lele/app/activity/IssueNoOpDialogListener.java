/*
 * Dialog button handler that does nothing, for buttons whose only effect should be closing the
 * dialog.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class IssueNoOpDialogListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    IssueNoOpDialogListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
