/*
 * Dialog click handler tied to a TabNoteFragment; onClick takes no action and changes nothing in
 * the fragment.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class NoteDialogCancelListener implements DialogInterface.OnClickListener {
    final TabNoteFragment fragment;

    NoteDialogCancelListener(TabNoteFragment tabNoteFragment) {
        this.fragment = tabNoteFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
