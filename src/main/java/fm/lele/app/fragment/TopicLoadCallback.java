/*
 * Receives a topic's issue list. A non-empty list goes to the adapter and hides the empty-result
 * view, while an empty one shows the no-result title. Failure and completion both stop the refresh
 * indicator.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.g.ToastUtils;

class TopicLoadCallback extends IssuesResponseHandler {
    final TopicIssueFragment fragment;

    TopicLoadCallback(TopicIssueFragment topicIssueFragment) {
        this.fragment = topicIssueFragment;
    }

    @Override
    public void onIssuesLoaded(IssueImageList issues) {
        Log.d("hot---->", issues.toString());
        // When the result is empty the adapter is left as it was.
        if (issues.size() > 0) {
            fragment.resultLayout.setVisibility(View.GONE);
            fragment.adapter
                    .setIssues(issues);

        } else {
            fragment.resultLayout.setVisibility(View.VISIBLE);
            fragment.reasonTitle.setText(fragment.getResources()
                    .getString(R.string.no_result_title));

        }

    }

    @Override
    public void onError(ApiException e) {
        // Stops the indicator here as well, so a failed pull does not keep spinning.
        ToastUtils.showMessage(fragment.getActivity(), e.getCode());
        fragment.listView.finishRefreshing();

    }

    @Override
    public void onLoadFinished() {
        fragment.listView.finishRefreshing();
    }

}
