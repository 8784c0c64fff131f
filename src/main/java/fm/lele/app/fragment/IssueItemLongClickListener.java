/*
 * On a long press of a reply, shows a sure_delete confirmation. Its delete button removes the
 * reply through ReplyDeleteConfirmListener, and its cancel button does nothing.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.Reply;

class IssueItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageFragment fragment;

    IssueItemLongClickListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The pressed Reply is captured now and handed to the confirm listener, so the deletion
        // targets this row even if the list is reloaded before the button is pressed.
        Reply item = (Reply) adapterView.getAdapter().getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle(R.string.sure_delete);
        builder.setPositiveButton(R.string.delete, new ReplyDeleteConfirmListener(this, item));
        builder.setNegativeButton(R.string.cancel, new ReplyDeleteCancelListener(this));
        builder.create().show();
        return true;
    }
}
