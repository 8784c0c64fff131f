/*
 * Handles a note the server accepted after sending. It decides whether the note's time is shown,
 * records its time as the last one, marks it read, saves it through noteDao, clears the input and
 * appends it to the list shown in the activity. Errors show their message as a toast.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.NoteHandler;
import fm.lele.app.model.Note;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class NoteListMessageCallback extends NoteHandler {
    final NoteListActivity activity;

    NoteListMessageCallback(NoteListActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onNote(Note note) {
        long lastTime = AppPreferences.getTime(activity.preferences);
        // The time is only shown when more than a minute passed since the last note
        if ((note.getCreatedAt() - lastTime) <= 60000) {
            note.setTimeShowState(false);
        } else {
            note.setTimeShowState(true);
        }
        AppPreferences.setTime(activity.preferences, note.getCreatedAt());
        note.setReadState(true);
        Log.d(NoteListActivity.TAG, note.toString());
        activity.noteDao.insert(note);
        activity.messageInput.getText().clear();
        activity.notes.add(note);
        activity.noteAdapter.setNotes(activity.notes);
        activity.listView.setSelection(activity.notes.size());
    }

    @Override
    public void onNoteError(ApiException e) {
        ToastUtils.showMessage(
                activity.getApplicationContext(),
                e.getMessage());
    }
}
