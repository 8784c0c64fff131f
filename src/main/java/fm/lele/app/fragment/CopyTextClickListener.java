/*
 * Copies an issue's text to the clipboard when an item in the long-press dialog from
 * NearbyNewLongClickListener is chosen. It reaches the fragment's clipboard through that listener.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class CopyTextClickListener implements DialogInterface.OnClickListener{
	final NearbyNewLongClickListener parent;
	
	final  IssueData issue;
	CopyTextClickListener(NearbyNewLongClickListener parent,IssueData issue) {
		this.parent = parent;
		this.issue = issue;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The which index is ignored, so every dialog item copies the same plain text, and the
		// clip is also kept in the fragment's clipData field.
		parent.fragment.clipData = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
		parent.fragment.clipboardManager.setPrimaryClip(parent.fragment.clipData);
	}
	
}
