/*
 * Opens a copy dialog on a long press of a NearbyIssueFragment row whose issue has text.
 * CopyTextClickListener handles the choice and reaches the fragment's clipboard through this
 * listener's fragment field.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class NearbyNewLongClickListener implements AdapterView.OnItemLongClickListener {
	final NearbyIssueFragment fragment;
	
	NearbyNewLongClickListener(NearbyIssueFragment fragment){
		this.fragment= fragment;
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView adapterView, View view, int position, long l) {
		IssueData issueNew = (IssueData) adapterView.getItemAtPosition(position);
		// TextUtils.isEmpty also covers null, so rows with null or empty text open no dialog.
		if (!TextUtils.isEmpty(issueNew.getIssue().getText())) {
			AlertDialog.Builder listDialog = new AlertDialog.Builder(fragment.getActivity());
			listDialog.setItems(R.array.copy_items, new CopyTextClickListener(this,issueNew));
			listDialog.create().show();
		}
		// Returning true consumes the long press even when no dialog opens.
		return true;
	}
}
