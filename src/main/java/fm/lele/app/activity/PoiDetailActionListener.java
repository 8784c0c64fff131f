/*
 * Turns taps on an issue card in the place detail screen into actions. Vote taps choose a request
 * based on the current vote: a tap matching the existing vote deletes it, and an opposite tap or a
 * tap with no vote posts a new one. Each case gets its own callback from the activity. Text, image
 * and place taps open the issue detail, the full-size image viewer or another place detail screen.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.data.AppPreferences;

class PoiDetailActionListener implements IssueActionListener {
    final PoiDetailActivity activity;

    PoiDetailActionListener(PoiDetailActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onDownClick(IssueData issue) {
        // Down votes are posted without an "up" param. An existing up vote is switched using the
        // dislike callback, and a missing vote uses the new-vote callback.
        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                // Every vote request sends the stored token and the issue id.
                activity.apiClient.postIssueVote(
                        new RequestParams(), AppPreferences
                                .getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createDislikeCallback(issue));
            } else {
                activity.apiClient.deleteIssueVote(
                        new RequestParams(), AppPreferences
                                .getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createCancelVoteCallback(issue));
            }
        } else {
            activity.apiClient.postIssueVote(
                    new RequestParams(), AppPreferences
                            .getToken(activity.preferences),
                    issue.getIssue().getId(),
                    activity.createNewVoteCallback(issue));
        }
    }

    @Override
    public void onTextClick(IssueData issue) {
        activity.startActivity(new Intent(activity,
                IssueDetailActivity.class).putExtra("issue", issue));
    }

    @Override
    public void onUpClick(IssueData issue) {
        // Up votes carry up=true; an existing down vote is switched using the like callback.
        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                activity.apiClient.deleteIssueVote(
                        new RequestParams(), AppPreferences
                                .getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createCancelVoteCallback(issue));
            } else {
                RequestParams params = new RequestParams();
                params.put("up", true);
                activity.apiClient.postIssueVote(params,
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createLikeCallback(issue));
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("up", true);
            activity.apiClient.postIssueVote(params,
                    AppPreferences.getToken(activity.preferences),
                    issue.getIssue().getId(),
                    activity.createNewVoteCallback(issue));
        }
    }

    @Override
    public void onImageClick(Issue issue, IssueImage image) {
        // The viewer starts at the tapped image's index in the issue's list; indexOf gives -1 if
        // the image is not in that list.
        activity.startActivity(new Intent(activity,
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position",
                issue.getImages().indexOf(image)));
    }

    @Override
    public void onIssueClick(Issue issue) {
        // Tapping the issue itself opens the same image viewer at the first image.
        activity.startActivity(new Intent(activity,
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", 0));
    }

    @Override
    public void onPoiClick(Poi poi) {
        Log.d(PoiDetailActivity.TAG, poi.toString());
        // A new detail screen is stacked for the tapped place, even when this one already shows a
        // place.
        activity.startActivity(new Intent(activity,
                PoiDetailActivity.class).putExtra("poi", poi));
    }
}
