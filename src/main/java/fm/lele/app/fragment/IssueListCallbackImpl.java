/*
 * Applies the reply to NewIssueListFragment.loadIssues. A non-empty list hides resultLayout and
 * replaces the adapter's data. An empty list or an error shows resultLayout with a reason chosen
 * by sentMode or by the error code. onLoadFinished stops the pull indicator.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

class IssueListCallbackImpl extends IssuesResponseHandler {
  final NewIssueListFragment fragment;

  IssueListCallbackImpl(NewIssueListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onIssuesLoaded(IssueImageList issues)
  {
    Log.d("new---->", issues.toString());
    // On an empty result the adapter keeps whatever data it already had; only the placeholder is
    // shown over it.
    if (issues.size() > 0) {
      fragment.resultLayout.setVisibility(View.GONE);
      fragment.adapter.setData(issues);
    }
    else {
      fragment.resultLayout.setVisibility(View.VISIBLE);
      if (fragment.sentMode)
        fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_sended_title));
      else
        fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_replyed_title));
    }
  }

  @Override
  public void onError(ApiException error)
  {
    // A null error changes no view.
    if (error != null) {
      Log.d(NewIssueListFragment.TAG, error.getCode() + "<----->" + error.getMessage());
      ToastUtils.showToast(fragment.getActivity(), error.getCode());
      // Code 401 shows no_internet_title; any other code shows the same sent or replied text as an
      // empty result.
      if (error.getCode() == 401) {
        fragment.resultLayout.setVisibility(View.VISIBLE);
        fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_internet_title));
      }
      else {
        fragment.resultLayout.setVisibility(View.VISIBLE);
        if (fragment.sentMode)
          fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_sended_title));
        else
          fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_replyed_title));
      }
    }
  }

  @Override
  public void onLoadFinished()
  {
    fragment.listView.finishRefreshing();
  }
}
