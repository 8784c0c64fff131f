/*
 * Deletes the issue shown on the detail screen once the user confirms, sending its id with the
 * stored token. The true argument tells the activity's handler that the issue itself was deleted,
 * not a reply.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;

class IssueDeleteConfirmListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    IssueDeleteConfirmListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.apiClient.deleteIssue(AppPreferences.getToken(activity.preferences),
                activity.issueData.getIssue().getId(),
                activity.createDeleteHandler(true));
    }
}
