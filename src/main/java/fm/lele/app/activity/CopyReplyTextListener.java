/*
 * Copies one reply's content to the clipboard when it is chosen from the copy dialog. The reply is
 * fixed at construction, so each dialog gets its own listener for the row that was pressed.
 */
package fm.lele.app.activity;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.ReplyVote;

class CopyReplyTextListener implements DialogInterface.OnClickListener {
    final ReplyVote reply;
    final CopyItemLongClickListener parent;

    CopyReplyTextListener(CopyItemLongClickListener parent, ReplyVote reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.clipData = ClipData.newPlainText(
                "Copied Text", reply.getReply().getContent());
        parent.activity.clipboardManager.setPrimaryClip(parent.activity.clipData);
    }
}
