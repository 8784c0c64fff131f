/*
 * Turns taps on topic issue rows into navigation and vote requests. Image and text taps open
 * viewer or detail screens. Vote taps log an analytics event, then choose vote or cancelVote from
 * the row's current vote. Each request gets a fragment-made callback holding the same IssueData,
 * so the count and vote change only after the server replies. Every request carries the token
 * stored in the fragment's preferences.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.OriginalImageActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.data.AppPreferences;
import com.umeng.analytics.MobclickAgent;

class IssueListListener implements IssueActionListener {
    final TopicIssueFragment fragment;

    IssueListListener(TopicIssueFragment topicIssueFragment) {
        this.fragment = topicIssueFragment;
    }

    @Override
    public void onIssueClick(Issue issue) {
        // Opens the viewer over all of the issue's images at position 0.
        fragment.startActivity(new Intent(fragment.getActivity(),
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", 0));
    }

    @Override
    public void onImageClick(Issue issue, IssueImage image) {
        // The position is indexOf the tapped image, which is -1 if the image is not in the list.
        fragment.startActivity(new Intent(fragment.getActivity(),
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", issue
                .getImages().indexOf(image)));
    }

    @Override
    public void onUpClick(IssueData data) {
        // Logged on every tap, before the request is sent.
        MobclickAgent.onEvent(fragment.getActivity(), "issue_up_cilck");
        if (data.getVote() != null) {
            // An existing up vote is cancelled, so a second up tap undoes it; CancelVoteUpCallback
            // then subtracts one.
            if (data.getVote().isUp()) {
                fragment.apiClient.cancelVote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newCancelVoteUpCallback(data));
            } else {
                RequestParams params = new RequestParams();
                params.put("up", Boolean.valueOf(true));
                // Switches a down vote to up; VoteUpCallback adds 2, so 5 becomes 7, and relies on
                // the non-null vote checked above.
                fragment.apiClient.vote(params,
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newVoteUpCallback(data));
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("up", Boolean.valueOf(true));
            // With no prior vote, VoteResultCallback adds or subtracts one according to the vote
            // the server returns.
            fragment.apiClient.vote(params,
                    AppPreferences.getToken(fragment.preferences), data.getIssue().getId(),
                    fragment.newVoteResultCallback(data));

        }

    }

    @Override
    public void onPoiClick(Poi poi) {
        Log.d(TopicIssueFragment.TAG, poi.toString());
        fragment.startActivity(new Intent(fragment.getActivity(),
                PoiDetailActivity.class).putExtra("poi", poi));
    }

    @Override
    public void onDownClick(IssueData data) {
        MobclickAgent.onEvent(fragment.getActivity(), "issue_down_cilck");
        // Down tap mirrors onUpClick, but its requests carry no up flag.
        if (data.getVote() != null) {
            if (data.getVote().isUp()) {
                // Switches an up vote to down; VoteDownCallback subtracts 2 and flips the existing
                // vote.
                fragment.apiClient.vote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newVoteDownCallback(data));
            } else {
                // The same cancel callback serves both directions because it reads the vote's
                // direction itself; here a down vote is removed and one is added back.
                fragment.apiClient.cancelVote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newCancelVoteUpCallback(data));
            }
        } else {

            fragment.apiClient.vote(new RequestParams(),
                    AppPreferences.getToken(fragment.preferences), data.getIssue().getId(),
                    fragment.newVoteResultCallback(data));
        }

    }

    @Override
    public void onTextClick(IssueData data) {
        // Same destination and extra as a row tap in TopicIssueFragment.onItemClick.
        fragment.startActivity(new Intent(fragment.getActivity(),
                IssueDetailActivity.class).putExtra("issue", data));
    }

}
