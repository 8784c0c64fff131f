/*
 * Handles the reply to an oppose request on an issue in the hot list. On success it lowers the
 * issue's score by two, marks its vote as down and redraws the list through the activity's
 * adapter. On failure it logs the error and toasts its code.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class GlobalHotOpposeCallback extends DeleteResponseHandler {

    final GlobalHotActivity activity;
    final IssueData issue;

    GlobalHotOpposeCallback(final GlobalHotActivity activity, final IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onError(final ApiException error) {
        if (error != null) {
            Log.d(GlobalHotActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(GlobalHotActivity.TAG, message);
        // Two points, as an up vote of +1 becomes a down vote of -1: a score of 10 becomes 8.
        this.issue.getIssue().setScore(this.issue.getIssue().getScore() - 2);
        Vote vote = this.issue.getVote();
        // The issue must already hold a vote, since that Vote object is changed in place and then
        // set back.
        vote.setUp(false);
        this.issue.setVote(vote);
        this.activity.issueAdapter.notifyDataSetChanged();
    }
}
