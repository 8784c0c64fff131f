/*
 * Copies the text of an issue to the system clipboard when the user picks an item in the
 * long-press dialog built by NewItemLongClickListener. It reaches GlobalNewActivity's clipboard
 * through that listener.
 */
package fm.lele.app.activity;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class NewCopyTextClickListener implements DialogInterface.OnClickListener{

    final NewItemLongClickListener newListener;
    final IssueData issue;

    NewCopyTextClickListener(NewItemLongClickListener newListener, IssueData issue){
        this.newListener = newListener;
        this.issue = issue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clip is stored on the activity before it is set, and which is ignored, so any dialog
        // item copies the text.
        newListener.activity.clipData = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
        newListener.activity.clipboard.setPrimaryClip(newListener.activity.clipData);
    }
}
