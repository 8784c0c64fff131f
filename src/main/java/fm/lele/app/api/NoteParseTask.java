/*
 * Reads a NoteTask's reply. When error is a non-null 0 and a note field exists, that object goes
 * through NoteParser and the result goes to onNote. Every other outcome, including a non-zero
 * server error, reaches onNoteError with code -1001.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.NoteParser;
import fm.lele.app.model.Note;

import org.json.JSONException;

class NoteParseTask implements Runnable {
    final NoteTask task;

    NoteParseTask(NoteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // has is also true when note holds JSON null; getJSONObject then throws, so
                    // the catch reports -1001 instead of calling onNote.
                    if (task.response.has("note")) {
                        Note note = NoteParser.parse(task.response
                                .getJSONObject("note"));
                        task.handler.onNote(note);
                    } else {
                        task.handler.onNoteError(new ApiException(-1001,
                                new JSONException("Unexpected response "
                                        + task.response)));
                    }
                } else {
                    // Unlike the Pin and Poi tasks, a non-zero server error here is not given code
                    // -1.
                    task.handler.onNoteError(new ApiException(-1001,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onNoteError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onNoteError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
