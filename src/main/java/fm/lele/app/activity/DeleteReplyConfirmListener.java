/*
 * Sends a delete request for the chosen reply once the user confirms, using the stored token and a
 * handler built by the activity.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.model.ReplyVote;
import fm.lele.app.data.AppPreferences;

class DeleteReplyConfirmListener implements DialogInterface.OnClickListener {
    final ReplyItemClickListener parent;
    final ReplyVote reply;

    DeleteReplyConfirmListener(ReplyItemClickListener parent, ReplyVote reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The false argument marks this as a reply delete, unlike the issue delete, which passes
        // true.
        parent.activity.apiClient.deleteReply(AppPreferences
                        .getToken(parent.activity.preferences),
                reply.getReply().getId(),
                parent.activity.createDeleteHandler(false));
    }

}
