/*
 * Handles the actions of items in the global hot list. Image, text, place and issue taps open
 * other screens, while the up and down buttons send vote requests chosen from the item's current
 * vote. The vote answers go to handlers built by the list activity, which update the counts. Each
 * vote tap records an analytics event before sending any request.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;

import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

class GlobalHotItemListener implements IssueActionListener {
    final GlobalHotActivity activity;

    GlobalHotItemListener(GlobalHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(Issue issue, IssueImage image) {
        // The position is the tapped image's index in the issue's list, so the viewer starts on
        // it. If the image is not in the list, indexOf gives -1.
        activity.startActivity(new Intent(activity,   
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position",
                issue.getImages().indexOf(image)));
    }

    @Override
    public void onDownClick(IssueData issue) {
        MobclickAgent.onEvent(activity,
                "issue_down_cilck");
        // Same rule as the detail screen's down button: an up vote is switched to down, an
        // existing down vote is cancelled, and with no vote a new vote is sent with no "up" field.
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
                        issue.getIssue().getId(),
                        activity.createCancelVoteHandler(issue));
            }
        } else {
            activity.apiClient.voteIssue(
                    new RequestParams(),
                    AppPreferences
                            .getToken(activity.preferences),
                    issue.getIssue().getId(), activity.createNewVoteHandler(issue));
        }
    }

    @Override
    public void onTextClick(IssueData issue) {
        // The whole IssueData, with its vote, goes to the detail screen as the "issue" extra.
        activity.startActivity(new Intent(activity,
                IssueDetailActivity.class).putExtra("issue",
                issue));
    }

    @Override
    public void onPoiClick(Poi poi) {
        Log.d(GlobalHotActivity.TAG, poi.toString());
        activity.startActivity(new Intent(activity,
                PoiDetailActivity.class).putExtra("poi", poi));
    }

    @Override
    public void onUpClick(IssueData issue) {
        MobclickAgent.onEvent(activity,
                "issue_up_cilck");
        // An existing up vote is cancelled. A down vote is switched by sending up=true, and with
        // no vote up=true casts a new vote.
        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                activity.apiClient.cancelIssueVote(new RequestParams(),
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createCancelVoteHandler(issue));
            } else {
                RequestParams params = new RequestParams();
                params.put("up", true);
                activity.apiClient.voteIssue(params, AppPreferences
                                .getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createSwitchToUpHandler(issue));
            }

        } else {
            RequestParams params = new RequestParams();
            params.put("up", true);
            activity.apiClient.voteIssue(params,
                    AppPreferences.getToken(activity.preferences),
                    issue.getIssue().getId(), activity.createNewVoteHandler(issue));
        }
    }

    @Override
    public void onIssueClick(Issue issue) {
        // Unlike onImageClick, a tap on the issue itself always opens the viewer at the first
        // image.
        activity.startActivity(new Intent(activity,   
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", 0));
    }
}
