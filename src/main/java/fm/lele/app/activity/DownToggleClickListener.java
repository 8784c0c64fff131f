/*
 * Handles the down-vote button on the issue detail screen by picking a request from the issue's
 * current vote. The handler chosen from the activity updates the counts when the server answers.
 */
package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.model.IssueData;
import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class DownToggleClickListener implements View.OnClickListener{
    final IssueDetailActivity activity;
    final IssueData issue;

    DownToggleClickListener(IssueDetailActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        // With an up vote, a request without an "up" field goes to the switch-to-down handler.
        // With a down vote, pressing down again cancels it. With no vote, the same empty-parameter
        // request casts a new vote.
        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                activity.apiClient.voteIssue(
                        new RequestParams(),
                        AppPreferences
                                .getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createSwitchToDownHandler(issue));
            } else {
                activity.apiClient.cancelIssueVote(new RequestParams(),
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(), activity.createCancelVoteHandler(issue));
            }
        } else {
            activity.apiClient.voteIssue(
                    new RequestParams(),
                    AppPreferences
                            .getToken(activity.preferences),
                    issue.getIssue().getId(), activity.createNewVoteHandler(issue));
        }
    }
}
