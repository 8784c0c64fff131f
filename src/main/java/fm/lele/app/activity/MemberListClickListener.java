/*
 * Creates a thread with the issue's user when the dialog item is chosen. The user goes as the
 * "member[]" parameter, and the activity's thread handler takes the answer.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class MemberListClickListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    MemberListClickListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("member[]", activity.issueData.getIssue().getUser());
        activity.apiClient.createThread(params, AppPreferences
                .getToken(activity.preferences), activity.createThreadHandler());
    }
}
