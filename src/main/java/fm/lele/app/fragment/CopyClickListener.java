/*
 * Copies an issue's text to the system clipboard when an entry in the copy dialog opened by
 * IssueLongClickListener is chosen, reaching the fragment through that parent listener.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class CopyClickListener implements DialogInterface.OnClickListener {
    final IssueLongClickListener parent;
    final IssueData issue;

    CopyClickListener(IssueLongClickListener longClickListener, IssueData issueData) {
        parent = longClickListener;
        issue = issueData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen index is ignored, so every entry in the dialog copies. The clip is also kept
        // in the fragment's field.
        parent.fragment.clip = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
        parent.fragment.clipboard.setPrimaryClip(parent.fragment.clip);
    }
}
