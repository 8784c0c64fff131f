/*
 * Handles the reply to an oppose request on an issue of the place detail list. Success takes two
 * off the issue's score, marks the vote down and refreshes the list. Errors are logged and toasted
 * with the application context.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class PoiOpposeCallback extends DeleteResponseHandler {

    final PoiDetailActivity activity;
    final IssueData presenter;

    PoiOpposeCallback(final PoiDetailActivity activity, final IssueData presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onError(final ApiException error) {
        if (error != null) {
            Log.d(PoiDetailActivity.TAG, error.getCode() + "<----->" + error.getMessage());
            ToastUtils.showToast(this.activity.getApplicationContext(), error.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(PoiDetailActivity.TAG, message);
        // Two points, as an up vote of +1 becomes a down vote of -1: a score of 5 becomes 3.
        this.presenter.getIssue().setScore(this.presenter.getIssue().getScore() - 2);
        // The vote must already exist, since it is changed in place.
        Vote vote = this.presenter.getVote();
        vote.setUp(false);
        this.presenter.setVote(vote);
        this.activity.issueAdapter.notifyDataSetChanged();
    }
}
