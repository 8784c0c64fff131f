/*
 * Handles the cancel button of the delete-reply dialog; it does nothing, so the dialog just
 * closes.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class DeleteReplyCancelListener implements DialogInterface.OnClickListener {
    final ReplyItemClickListener parent;

    DeleteReplyCancelListener(ReplyItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
