/*
 * Handles the server reply to a support vote on a hot issue. On success it raises the issue's
 * shown vote count, marks the vote as up and redraws the activity's hot list. On error it logs the
 * error and shows its code as a toast.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class GlobalHotSupportCallback extends DeleteResponseHandler {
    final GlobalHotActivity activity;
    final IssueData hot;

    GlobalHotSupportCallback(GlobalHotActivity activity, IssueData hot) {
        this.activity = activity;
        this.hot = hot;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(GlobalHotActivity.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showToast(activity,
                    e.getCode());
        }
    }

    @Override
    public void onMessage(String msg) {
        Log.d(GlobalHotActivity.TAG, msg);
        // Raises the displayed count by 2 in place, without reloading the issue.
        hot.getIssue().setVotes(hot.getIssue().getVotes() + 2);
        Vote tempVote = hot.getVote();
        tempVote.setUp(true);
        hot.setVote(tempVote);
        activity.hotAdapter.notifyDataSetChanged();
    }
}
