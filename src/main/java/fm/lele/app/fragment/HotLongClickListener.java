/*
 * Opens a copy dialog on a long press of a HotFragment row whose issue has text.
 * HotCopyClickListener handles the chosen item.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class HotLongClickListener implements AdapterView.OnItemLongClickListener {
	final HotFragment fragment;
	
	HotLongClickListener(HotFragment fragment){
		this.fragment= fragment;
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView adapterView, View view, int position, long l) {
		IssueData issue = (IssueData) adapterView.getItemAtPosition(position);
		// TextUtils.isEmpty also covers null, so rows with null or empty text open no dialog.
		if (!TextUtils.isEmpty(issue.getIssue().getText())) {
			AlertDialog.Builder listDialog = new AlertDialog.Builder(fragment.getActivity());
			listDialog.setItems(R.array.copy_items,new HotCopyClickListener(this,issue));
			listDialog.create().show();
		}
		// Returning true consumes the long press even when no dialog opens, so no item click
		// follows it.
		return true;
	}
}
