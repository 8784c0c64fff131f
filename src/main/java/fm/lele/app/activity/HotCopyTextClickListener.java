/*
 * Copies the text of an issue to the system clipboard when the user picks an item in the
 * long-press dialog built by HotItemLongClickListener. It reaches the activity's clipboard through
 * that listener.
 */
package fm.lele.app.activity;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class HotCopyTextClickListener implements DialogInterface.OnClickListener {
    final HotItemLongClickListener hotListener;
    final IssueData issue;

    HotCopyTextClickListener(HotItemLongClickListener hotListener, IssueData issue) {
        this.hotListener = hotListener;
        this.issue = issue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clip is kept on the activity before it is set, and which is ignored, so every dialog
        // item copies the same text.
        hotListener.activity.clipData = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
        hotListener.activity.clipboard.setPrimaryClip(hotListener.activity.clipData);
    }
}
