/*
 * Handles the up-vote button on the issue detail screen. It chooses a request from the current
 * vote and hands the answer to a handler the activity builds for that case.
 */
package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.model.IssueData;
import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class UpToggleClickListener implements View.OnClickListener {
    final IssueDetailActivity activity;
    final IssueData issue;

    UpToggleClickListener(IssueDetailActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        // An up vote is cancelled. A down vote is switched by voting with up=true, and with no
        // vote up=true casts a new vote. Only the up field sets these requests apart from the down
        // button's requests, which send empty parameters.
        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                activity.apiClient.cancelIssueVote(new RequestParams(), AppPreferences
                                .getToken(activity.preferences), issue.getIssue().getId(),
                        activity.createCancelVoteHandler(issue));
            } else {
                RequestParams params = new RequestParams();
                params.put("up", true);
                activity.apiClient.voteIssue(params,
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(), activity.createSwitchToUpHandler(issue));
            }

        } else {
            RequestParams params = new RequestParams();
            params.put("up", true);
            activity.apiClient.voteIssue(params,
                    AppPreferences.getToken(activity.preferences),
                    issue.getIssue().getId(), activity.createNewVoteHandler(issue));
        }
    }
}
