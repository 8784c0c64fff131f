/*
 * Converts the reply of a request for a list of notes into onNotes or onNotesError, which
 * subclasses override and which otherwise do nothing. HTTP failures in either onFailure overload
 * carry the status code and cause in an ApiException. A successful reply is handed to NotesTask on
 * a new thread, which posts NotesParseTask via postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

import org.apache.http.Header;
import org.json.JSONObject;

public class NotesHandler extends JsonResponseHandler {
    public NotesHandler() {
        this("UTF-8");
    }

    public NotesHandler(String charSet) {
        super(charSet);
    }

    public void onNotes(IssueImageList notes) {

    }

    public void onNotesError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onNotesError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onNotesError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new NotesTask(this, response)).start();
    }
}
