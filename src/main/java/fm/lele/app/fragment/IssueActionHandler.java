/*
 * Turns taps on issue rows into navigation or vote requests for NewIssueListFragment. Picture, POI
 * and issue taps start the matching activity with the model passed as an extra. Vote taps pick a
 * request and a callback from the issue's current Vote: none, up, or down. Counts and the stored
 * Vote change only when that callback hears back from the server, never here.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.util.Log;

import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.OriginalImageActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.model.Vote;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

class IssueActionHandler implements IssueActionListener {
  final NewIssueListFragment fragment;

  IssueActionHandler(NewIssueListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onIssueClick(Issue curIssueData) {
    // Position 0 opens the image viewer on the first picture of the issue.
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", curIssueData.getImages()).putExtra("position", 0));
  }

  @Override
  public void onImageClick(Issue curIssueData, IssueImage img) {
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", curIssueData.getImages()).putExtra("position", curIssueData.getImages().indexOf(img)));
  }

  /**
   * No vote sends up=true with NewListVoteCallback; an up vote is cancelled by CancelUpVoteCallback (one
   * -1); a down vote is changed with up=true by SwitchToUpCallback (one +2, so 3 becomes 5).
   */
  @Override
  public void onUpClick(IssueData issueData) {
    MobclickAgent.onEvent(this.fragment.getActivity(), "issue_up_cilck");

    // getVote() is null when the user has not voted, and that case takes the final else branch.
    if (issueData.getVote() != null) {
      Vote v = issueData.getVote();
      if (v.isUp()) {
        RequestParams params = new RequestParams();
        this.fragment.appConfig.cancelVote(params, AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newCancelUpVoteCallback(issueData));
      }
      else
      {
        RequestParams params = new RequestParams();
        params.put("up", Boolean.valueOf(true));
        this.fragment.appConfig.vote(params, AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newSwitchToUpCallback(issueData));
      }
    }
    else
    {
      RequestParams params = new RequestParams();
      params.put("up", Boolean.valueOf(true));
      this.fragment.appConfig.vote(params, AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteCallback(issueData));
    }
  }

  @Override
  public void onPoiClick(Poi poi)
  {
    Log.d(NewIssueListFragment.TAG, poi.toString());
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), PoiDetailActivity.class).putExtra("poi", poi));
  }

  /**
   * Down requests carry no "up" entry. An up vote is changed by SwitchToDownCallback (one -2, so 5
   * becomes 3). An existing down vote is cancelled through CancelUpVoteCallback, which adds 1
   * because the stored vote is not up. No vote goes to NewListVoteCallback.
   */
  @Override
  public void onDownClick(IssueData issueData) {
    MobclickAgent.onEvent(this.fragment.getActivity(), "issue_down_cilck");

    if (issueData.getVote() != null) {
      Vote v = issueData.getVote();
      if (v.isUp()) {
        this.fragment.appConfig.vote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newSwitchToDownCallback(issueData));
      }
      else
      {
        this.fragment.appConfig.cancelVote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newCancelUpVoteCallback(issueData));
      }
    }
    else
    {
      this.fragment.appConfig.vote(new RequestParams(), AppPreferences.getToken(this.fragment.prefs), issueData.getIssue().getId(), this.fragment.newVoteCallback(issueData));
    }
  }

  @Override
  public void onTextClick(IssueData issue) {
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), IssueDetailActivity.class).putExtra("issue", issue));
  }
}
