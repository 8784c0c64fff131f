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

public class NoteListActivity$NoteReceiver extends BroadcastReceiver
{

    final NoteListActivity activity;

    public NoteListActivity$NoteReceiver(NoteListActivity notelistactivity)
    {
        super();
        activity = notelistactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without extras is ignored. With extras, the activity's noteId is overwritten
        // even when the note turns out to belong to another thread.
        if(intent.getExtras() != null)
        {
            activity.noteId = intent.getExtras().getInt("note_id");
            Note note = activity.noteStore.findByNoteId(activity.noteId);
            if(note.getThreadId().equals(activity.threadId))
            {
                activity.noteList.add(note);
                activity.adapter.setData(activity.noteList);
                // Selects the position equal to the list size, which scrolls the list toward the
                // row just appended.
                activity.listView.setSelection(activity.noteList.size());
                activity.noteStore.markThreadRead(note.getThreadId());
            }
        }
    }
}
