/*
 * Clears an issue's vote in GlobalNewActivity after the server confirms the removal. It reverses
 * the vote's effect on the local count and redraws the list.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.model.IssueData;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;

class NewUnvoteCallback extends DeleteResponseHandler {
    final GlobalNewActivity activity;
    final IssueData issue;

    NewUnvoteCallback(GlobalNewActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onMessage(String message) {
        Log.d(GlobalNewActivity.TAG, message);

        // The vote was withdrawn: undo its effect on the count
        if (issue.getVote().isUp()) {
            // For example, 7 votes with an up vote become 6, and 7 with a down vote become 8.
            issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
        } else {
            issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
        }
        // The vote is cleared only after its direction was read above; clearing it first would
        // leave nothing to decide the adjustment.
        issue.setVote(null);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException ex) {
        if (ex != null) {
            Log.d(GlobalNewActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            // On error the vote and count stay as they were.
            ToastUtils.showToast(activity, ex.getCode());
        }

    }
}
