/*
 * Checks a NotesTask's reply. When error is a non-null 0 and a notes field exists, it passes the
 * whole reply to NoteListParser and the resulting IssueImageList to onNotes. Failures go to
 * onNotesError as ApiException codes.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.NoteListParser;
import fm.lele.app.model.IssueImageList;

import org.json.JSONException;

class NotesParseTask implements Runnable {
    final NotesTask task;

    NotesParseTask(NotesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // has is true even when notes is JSON null; the parser gets the whole reply,
                    // not just this field.
                    if (task.response.has("notes")) {
                        IssueImageList notes = NoteListParser
                                .parse(task.response);
                        task.handler.onNotes(notes);
                    } else {
                        // A missing notes field is reported as -1, while a non-zero server error
                        // below gets -1001, the reverse of the Pin and Poi tasks.
                        task.handler
                                .onNotesError(new ApiException(
                                        -1,
                                        new JSONException("Unexpected response "
                                                + task.response)));
                    }
                } else {
                    task.handler.onNotesError(new ApiException(-1001,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onNotesError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onNotesError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
