/*
 * Maps a content request's HTTP outcome onto two callbacks. Both onFailure overloads ignore the
 * response body and report an ApiException built from the status code and throwable. onSuccess
 * starts a new thread running ContentFetchTask, so the fetch task runs off the callback's thread.
 * handleResult and handleError do nothing unless a subclass overrides them.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import org.apache.http.Header;
import org.json.JSONObject;

public class ContentHandler extends JsonResponseHandler {

    public ContentHandler() {
        this("UTF-8");
    }

    public ContentHandler(String charSet) {
        super(charSet);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        handleError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        handleError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new ContentFetchTask(this, response)).start();
    }

    public void handleResult(IssueImageList result) {
    }

    public void handleError(ApiException ex) {
    }
}
