/*
 * Routes taps on hot-list issue rows either to screens or to vote requests. Image and text taps
 * open viewer or detail activities. Vote taps log an analytics event, then choose vote or
 * cancelVote from the row's current vote state. The fragment-built callback receives the same
 * IssueData and updates it once the server answers. Every request carries the token read from the
 * fragment's preferences.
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

class HotIssueListListener implements IssueActionListener {
    final HotIssueFragment fragment;

    HotIssueListListener(HotIssueFragment hotIssueFragment) {
        this.fragment = hotIssueFragment;
    }

    @Override
    public void onIssueClick(Issue issue) {
        // Opens the image viewer over the whole image list, starting at index 0.
        fragment.startActivity(new Intent(fragment.getActivity(),
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", 0));
    }

    @Override
    public void onImageClick(Issue issue, IssueImage image) {
        // indexOf finds the tapped image's place; an image missing from the list yields -1, which
        // is passed on unchanged.
        fragment.startActivity(new Intent(fragment.getActivity(),
                OriginalImageActivity.class).putExtra("pics",
                issue.getImages()).putExtra("position", issue
                .getImages().indexOf(image)));
    }

    @Override
    public void onUpClick(IssueData data) {
        // The analytics event is recorded before any request, whether or not the request later
        // succeeds.
        MobclickAgent.onEvent(fragment.getActivity(), "issue_up_cilck");

        // Up tap with no vote sends a new up vote. An existing up vote is cancelled, so a second
        // tap undoes it. An existing down vote is replaced by an up vote.
        if (data.getVote() != null) {
            if (data.getVote().isUp()) {
                fragment.apiClient.cancelVote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newRemoveVoteCallback(data));
            } else {
                RequestParams params = new RequestParams();
                // The up flag is set only on upward votes; the down path below sends none.
                params.put("up", Boolean.valueOf(true));
                fragment.apiClient.vote(params,
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newSwitchToUpCallback(data));
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("up", Boolean.valueOf(true));
            fragment.apiClient.vote(params,
                    AppPreferences.getToken(fragment.preferences), data.getIssue().getId(),
                    fragment.newVoteCallback(data));

        }

    }

    @Override
    public void onPoiClick(Poi poi) {
        Log.d(HotIssueFragment.TAG, poi.toString());
        fragment.startActivity(new Intent(fragment.getActivity(),
                PoiDetailActivity.class).putExtra("poi", poi));
    }

    @Override
    public void onDownClick(IssueData data) {
        MobclickAgent.onEvent(fragment.getActivity(), "issue_down_cilck");
        // Down tap mirrors onUpClick. An existing up vote is switched by a vote request without
        // the up flag, and an existing down vote is cancelled. With no vote, a new vote goes out
        // with empty parameters.
        if (data.getVote() != null) {
            if (data.getVote().isUp()) {
                fragment.apiClient.vote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newSwitchToDownCallback(data));
            } else {
                fragment.apiClient.cancelVote(new RequestParams(),
                        AppPreferences.getToken(fragment.preferences), data.getIssue()
                                .getId(), fragment.newRemoveVoteCallback(data));
            }
        } else {
            fragment.apiClient.vote(new RequestParams(),
                    AppPreferences.getToken(fragment.preferences), data.getIssue().getId(),
                    fragment.newVoteCallback(data));

        }

    }

    @Override
    public void onTextClick(IssueData data) {

        // Passes the whole IssueData, vote included, to the detail screen.
        fragment.startActivity(new Intent(fragment.getActivity(),
                IssueDetailActivity.class).putExtra("issue", data));

    }

}
