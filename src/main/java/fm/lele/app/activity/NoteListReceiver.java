/*
 * Handles NOTELIST_ACTION broadcasts for an open NoteListActivity. It loads the note named in
 * "note_id" and, only if that note belongs to the thread on screen, appends it, scrolls to the end
 * and marks the thread read.
 */
package fm.lele.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.lele.app.model.Note;

public class NoteListReceiver extends BroadcastReceiver
{

    final NoteListActivity activity;

    public NoteListReceiver(NoteListActivity notelistactivity)
    {
        super();
        activity = notelistactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without a note id (a badge count) is ignored. With one, the activity's noteId
        // is overwritten even when the note turns out to belong to another thread.
        if(intent.hasExtra("note_id"))
        {
            activity.noteId = intent.getExtras().getInt("note_id");
            Note note = activity.noteDao.findByNoteId(activity.noteId);
            if(note.getThreadId().equals(activity.threadId))
            {
                activity.notes.add(note);
                activity.noteAdapter.setData(activity.notes);
                // Selects the position equal to the list size, which scrolls the list toward the
                // row just appended.
                activity.listView.setSelection(activity.notes.size());
                activity.noteDao.markThreadRead(note.getThreadId());
            }
        }
    }
}
