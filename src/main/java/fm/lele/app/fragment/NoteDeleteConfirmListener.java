/*
 * Deletes a note from the fragment's noteDao using its thread id, then reloads all notes.
 * Afterwards it shows either the list or the empty-state layout with a no-messages title.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;
import android.view.View;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;

class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final Note note;
    final TabNoteFragment fragment;

    NoteDeleteConfirmListener(TabNoteFragment tabNoteFragment, Note note) {
        this.fragment = tabNoteFragment;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.noteDao.deleteByThreadId(this.note.getThreadId());
        IssueImageList images = this.fragment.noteDao.findAll();
        // The adapter is given the reloaded result even when it is null or empty, so the deleted
        // row disappears before the empty message appears.
        if (images == null || images.size() <= 0) {
            this.fragment.adapter.setData(images);
            this.fragment.resultLayout.setVisibility(View.VISIBLE);
            this.fragment.titleView.setText("还没有消息");
            return;
        }
        this.fragment.adapter.setData(images);
        this.fragment.resultLayout.setVisibility(View.GONE);
    }
}
