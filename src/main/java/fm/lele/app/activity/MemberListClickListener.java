package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;

/**
 * Starts a message thread with the author of the issue as its member.
 */
class MemberListClickListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    MemberListClickListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.a.a.a.ah params = new com.a.a.a.ah();
        params.a("member[]", activity.issueData.getIssue().getUser());
        activity.apiClient.createThread(params, AppPreferences
                .getToken(activity.preferences), activity.createThreadHandler());
    }
}
