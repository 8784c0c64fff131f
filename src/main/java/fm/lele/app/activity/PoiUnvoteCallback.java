/*
 * Handles the removal of a vote on an issue of the place detail list. The score moves by one
 * against the direction of the removed vote, the vote is cleared to null and the list is redrawn.
 * Errors are logged and toasted.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;

class PoiUnvoteCallback extends DeleteResponseHandler {

    final PoiDetailActivity activity;
    final IssueData presenter;

    PoiUnvoteCallback(final PoiDetailActivity activity, final IssueData presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onError(final ApiException error) {
        if (error != null) {
            Log.d(PoiDetailActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(PoiDetailActivity.TAG, message);
        // The old vote is read before it is cleared, so this must come first. An up vote on a
        // score of 7 gives 6, and a down vote gives 8.
        if (this.presenter.getVote().isUp())
            this.presenter.getIssue().setScore(this.presenter.getIssue().getScore() - 1);
        else
            this.presenter.getIssue().setScore(this.presenter.getIssue().getScore() + 1);
        // The vote is cleared only after the score update, which needs it.
        this.presenter.setVote(null);
        this.activity.issueAdapter.notifyDataSetChanged();
    }
}
