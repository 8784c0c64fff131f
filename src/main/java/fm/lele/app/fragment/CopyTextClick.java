/*
 * Dialog item handler that puts the long-pressed issue's text on the system clipboard as plain
 * text.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class CopyTextClick implements DialogInterface.OnClickListener {
    final TopicIssueLongClickListener longClickListener;
    final IssueData issue;

    CopyTextClick(TopicIssueLongClickListener issueLongClickListener, IssueData issue) {
        this.longClickListener = issueLongClickListener;
        this.issue = issue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clip is stored in the fragment's field first and then set as the primary clip.
        longClickListener.fragment.clipData = ClipData.newPlainText("Copied Text", issue
                .getIssue().getText());
        longClickListener.fragment.clipboardManager.setPrimaryClip(longClickListener.fragment.clipData);
    }

}
