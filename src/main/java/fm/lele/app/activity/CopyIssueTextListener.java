/*
 * Copies the loaded issue's text to the clipboard when an item in the copy dialog is chosen,
 * reaching the activity through the long-click listener that built the dialog.
 */
package fm.lele.app.activity;

import android.content.ClipData;
import android.content.DialogInterface;

class CopyIssueTextListener implements DialogInterface.OnClickListener {
    final CopyItemLongClickListener parent;

    CopyIssueTextListener(CopyItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.clipData = ClipData.newPlainText(
                "Copied Text", parent.activity.issueData.getIssue().getText());
        parent.activity.clipboardManager.setPrimaryClip(parent.activity.clipData);
    }
}
