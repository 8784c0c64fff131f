/*
 * Routes taps on the parts of an issue row in GlobalNewActivity either to other screens or to vote
 * requests. Images and text open viewer or detail activities, and a point of interest opens its
 * own detail page. The up and down buttons act on the issue's current vote: with no vote they
 * create one, with a vote in the same direction they remove it, and with a vote in the other
 * direction they switch it. Each request gets its callback from a factory method on the activity,
 * using the stored token from preferences.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.data.AppPreferences;

class NewActionListener implements IssueActionListener {
    final GlobalNewActivity activity;

    NewActionListener(GlobalNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIssueClick(Issue content) {
        // Opens the image viewer with all of the issue's images, starting at the first one.
        activity.startActivity(new Intent(activity, OriginalImageActivity.class)
                .putExtra("pics", content.getImages())
                .putExtra("position", 0)
        );
    }

    @Override
    public void onImageClick(Issue content, IssueImage image) {
        // Starts the viewer at the tapped image; indexOf relies on the list's equality check and
        // returns -1 if the image is not in the list.
        activity.startActivity(new Intent(activity, OriginalImageActivity.class)
                .putExtra("pics", content.getImages())
                .putExtra("position", content.getImages().indexOf(image))
        );
    }


    @Override
    public void onUpClick(IssueData issue) {
        // The analytics event is recorded before any request, so every tap is counted whether or
        // not the vote call succeeds.
        MobclickAgent.onEvent(activity, "issue_up_cilck");

        if (issue.getVote() != null) {
            if (issue.getVote().isUp()) {
                // Tapping up again withdraws the existing up vote
                activity.api.removeVote(
                        new RequestParams(),
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createRemoveVoteCallback(issue));
            } else {
                // The current vote is down, so this request sends up=true to switch it to up.
                RequestParams params = new RequestParams();
                params.put("up", true);
                activity.api.vote(params,
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createSwitchToUpCallback(issue));
            }
        } else {
            // With no vote yet, this creates an up vote, and the new-vote callback adjusts the
            // count.
            RequestParams params = new RequestParams();
            params.put("up", true);
            activity.api.vote(params,
                    AppPreferences.getToken(activity.preferences),
                    issue.getIssue().getId(),
                    activity.createNewVoteCallback(issue));
        }
    }


    @Override
    public void onDownClick(IssueData issue) {
        MobclickAgent.onEvent(activity, "issue_down_cilck");

        // This mirrors onUpClick with the directions swapped: a repeated down withdraws the vote,
        // and a down on an up vote switches it.
        if (issue.getVote() != null) {
            if (!issue.getVote().isUp()) {
                // Tapping down again withdraws the existing down vote
                activity.api.removeVote(
                        new RequestParams(),
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createRemoveVoteCallback(issue));
            } else {
                activity.api.vote(
                        new RequestParams(),
                        AppPreferences.getToken(activity.preferences),
                        issue.getIssue().getId(),
                        activity.createSwitchToDownCallback(issue));

            }
        } else {
            activity.api.vote(
                    new RequestParams(),
                    AppPreferences.getToken(activity.preferences),
                    issue.getIssue().getId(),
                    activity.createNewVoteCallback(issue));
        }
    }

    @Override
    public void onPoiClick(Poi poi) {
        // Poi is passed as an intent extra, so it has to be Parcelable or Serializable for
        // putExtra to accept it.
        Log.d(GlobalNewActivity.TAG, poi.toString());

        activity.startActivity(new Intent(activity, PoiDetailActivity.class)
                .putExtra("poi", poi));

    }

    @Override
    public void onTextClick(IssueData issue) {
        // The whole IssueData goes to the detail screen as an extra, not just its id.
        activity.startActivity(new Intent(activity, IssueDetailActivity.class)
                .putExtra("issue", issue));
    }
}
