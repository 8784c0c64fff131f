/*
 * Copies an issue's text to the clipboard when any item of the dialog opened by
 * HotLongClickListener is chosen. It goes through that listener to HotFragment's clipboard fields.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class HotCopyClickListener implements DialogInterface.OnClickListener{
	final HotLongClickListener parent;
	final IssueData issue ;
	
	HotCopyClickListener(HotLongClickListener parent,IssueData issue) {
		this.parent = parent;
		this.issue = issue;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The which index is ignored, so every dialog item does this same copy.
		parent.fragment.clipData = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
		parent.fragment.clipboardManager.setPrimaryClip(parent.fragment.clipData);
	}
	
}
