/*
 * Cancel button of the reply delete dialog; onClick takes no action, so the reply stays in local
 * storage.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class ReplyDeleteCancelListener implements DialogInterface.OnClickListener {
    final IssueItemLongClickListener listener;

    ReplyDeleteCancelListener(IssueItemLongClickListener replyItemLongClickListener) {
        this.listener = replyItemLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
