/*
 * Maps the reply of a request for one note to onNote or onNoteError, both empty hooks for
 * subclasses. Either onFailure overload wraps the HTTP status and cause in an ApiException.
 * onSuccess starts a thread running NoteTask, which posts NoteParseTask through postRunnable for
 * the actual parsing.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Note;

import org.apache.http.Header;
import org.json.JSONObject;

public class NoteHandler extends JsonResponseHandler {
    public NoteHandler() {
        this("UTF-8");
    }

    public NoteHandler(String charset) {
        super(charset);
    }

    public void onNote(Note note) {

    }

    public void onNoteError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onNoteError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onNoteError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new NoteTask(this, response)).start();
    }
}
