/*
 * Opens the place detail screen for the issue's place. The place is read on each tap, so a place
 * set on the same issue after this listener was made is still used.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

import fm.lele.app.model.IssueData;

class PoiClickListener implements View.OnClickListener {
    final IssueDetailActivity activity;
    final IssueData issue;

    PoiClickListener(IssueDetailActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PoiDetailActivity.class)
                .putExtra("poi", issue.getIssue().getPoi()));
    }
}
