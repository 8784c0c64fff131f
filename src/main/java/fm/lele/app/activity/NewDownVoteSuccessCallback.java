/*
 * Finishes switching an issue's existing up vote to down in GlobalNewActivity once the server
 * confirms. It updates the local count and vote direction and then redraws the list.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;

class NewDownVoteSuccessCallback extends DeleteResponseHandler {
    final GlobalNewActivity activity;
    final IssueData issue;

    NewDownVoteSuccessCallback(GlobalNewActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onMessage(String message) {
        Log.d(GlobalNewActivity.TAG, message);

        // Switching from an up vote to a down vote moves the count by two
        issue.getIssue().setVotes(issue.getIssue().getVotes() - 2);
        // The existing vote object is changed in place, so the issue must already hold a vote. For
        // example, 12 votes with an up vote become 10 with a down vote.
        Vote vote = issue.getVote();
        vote.setUp(false);
        issue.setVote(vote);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException ex) {
        // A null exception is ignored; otherwise the code is logged and shown as a toast, and the
        // count stays unchanged.
        if (ex != null) {
            Log.d(GlobalNewActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
