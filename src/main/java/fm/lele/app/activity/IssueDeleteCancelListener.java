/*
 * Negative-button handler for the delete-issue dialog; it takes no action, so the dialog simply
 * closes.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class IssueDeleteCancelListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    IssueDeleteCancelListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
