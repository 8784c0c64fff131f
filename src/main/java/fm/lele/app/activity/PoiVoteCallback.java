/*
 * Applies a newly cast vote on an issue of the place detail list. The score moves by one up or
 * down according to the vote's direction, the returned vote is stored on the issue and the list is
 * redrawn. Errors are logged and toasted.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class PoiVoteCallback extends VoteResponseHandler {

    final PoiDetailActivity activity;
    final IssueData presenter;

    PoiVoteCallback(final PoiDetailActivity activity, final IssueData presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onVoteLoaded(final Vote vote) {

        // The vote is used without a null check, so the handler must deliver a non-null vote.
        Log.d(PoiDetailActivity.TAG, vote.toString());

        // Each new vote moves the score by one point: an up vote turns a score of 4 into 5, and a
        // down vote turns it into 3.
        if (vote.isUp())
            this.presenter.getIssue().setScore(this.presenter.getIssue().getScore() + 1);
        else
            this.presenter.getIssue().setScore(this.presenter.getIssue().getScore() - 1);

        // The returned vote replaces any vote the issue held.
        this.presenter.setVote(vote);

        this.activity.issueAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError(final ApiException error) {
        if (error != null) {
            Log.d(PoiDetailActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity, error.getCode());
        }
    }
}
