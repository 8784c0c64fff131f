/*
 * Reports a reply once the user confirms. It reaches the activity through the option listener and
 * that listener's reply-tap parent, and sends the reply's id with the stored token and the report
 * handler.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class ReportConfirmListener implements DialogInterface.OnClickListener {
    final ReportOptionListener parent;

    ReportConfirmListener(ReportOptionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent
                .activity.apiClient.reportReply(new RequestParams(),
                        AppPreferences.getToken(parent.parent.activity.preferences),
                        parent.reply.getReply().getId(),
                        parent.parent.activity.createReportHandler());
    }
}
