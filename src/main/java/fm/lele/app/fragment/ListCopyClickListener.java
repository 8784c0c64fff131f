/*
 * Copies an issue's text to the clipboard when an entry in the copy dialog opened by
 * ListLongClickListener is chosen. It reaches IssueListFragment through that parent listener.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class ListCopyClickListener implements DialogInterface.OnClickListener {
    final ListLongClickListener parent;
    final IssueData issue;

    ListCopyClickListener(ListLongClickListener longClickListener, IssueData issueData) {
        this.parent = longClickListener;
        this.issue = issueData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The chosen index is ignored, so every entry copies. The clip is also stored in the
        // fragment's clip field.
        this.parent.fragment.clip = ClipData.newPlainText("Copied Text", this.issue.getIssue().getText());
        this.parent.fragment.clipboard.setPrimaryClip(this.parent.fragment.clip);
    }
}
