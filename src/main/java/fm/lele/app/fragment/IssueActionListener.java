/*
 * Routes the issue adapter's clicks on an IssueFragment to other screens and to vote requests.
 * Image and issue clicks open the full-size image viewer with the issue's image list and a start
 * position. Text and place clicks open the detail screens. Vote clicks log an analytics event and
 * read the user's current vote from the IssueData. They then send a vote or cancel request with
 * the stored token and give the fragment a callback that matches the change, so the response later
 * updates that same IssueData.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.OriginalImageActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;

class IssueActionListener implements fm.lele.app.adapter.IssueActionListener {
    final IssueFragment fragment;

    IssueActionListener(IssueFragment issueFragment) {
        this.fragment = issueFragment;
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onIssueClick(Issue issue) {
        // A tap on the whole issue starts the viewer at the first image, index 0.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", issue.getImages()).putExtra("position", 0));
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onImageClick(Issue item, IssueImage issueImage) {
        // indexOf gives the tapped image's place in the issue's list. An image not in that list
        // yields -1.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", item.getImages()).putExtra("position", item.getImages().indexOf(issueImage)));
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onUpClick(IssueData issueData) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "issue_up_cilck");
        // There are three cases. With no vote yet, a fresh vote with up=true is sent. An existing
        // up vote is cancelled, so a second tap toggles it off. An existing down vote is re-sent
        // as up with the switching callback.
        if (issueData.getVote() != null) {
            if (issueData.getVote().isUp()) {
                this.fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteUndoCallback(issueData));
                return;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("up", true);
            this.fragment.api.vote(requestParams, AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newUpVoteCallback(issueData));
            return;
        }
        RequestParams requestParams2 = new RequestParams();
        requestParams2.put("up", true);
        this.fragment.api.vote(requestParams2, AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteCallback(issueData));
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onPoiClick(Poi poi) {
        Log.d(IssueFragment.TAG, poi.toString());
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), PoiDetailActivity.class).putExtra("poi", poi));
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onDownClick(IssueData issueData) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "issue_down_cilck");
        // This mirrors onUpClick. An up vote is replaced by a vote request without the up
        // parameter, a down vote is cancelled, and with no vote a new vote without the up
        // parameter is sent.
        if (issueData.getVote() != null) {
            if (issueData.getVote().isUp()) {
                this.fragment.api.vote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newDownVoteCallback(issueData));
                return;
            }
            this.fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteUndoCallback(issueData));
            return;
        }
        this.fragment.api.vote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteCallback(issueData));
    }

    @Override // fm.lele.app.adapter.IssueActionListener
    public void onTextClick(IssueData issueData) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), IssueDetailActivity.class).putExtra("issue", issueData));
    }
}
