package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Subclasses override onDeleted and onDeleteError; both default to doing nothing.
 */
public class DeleteHandler extends JsonResponseHandler {
    public DeleteHandler() {
        this("UTF-8");
    }

    public DeleteHandler(String charSet) {
        super(charSet);
    }

    public void onDeleted(String message) {

    }

    public void onDeleteError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ApiException e = new ApiException(statusCode, throwable);
        onDeleteError(e);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ApiException e = new ApiException(statusCode, throwable);
        onDeleteError(e);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Parsing runs on a new thread started from this callback.
        new Thread(new DeleteTask(this, response)).start();
    }
}
