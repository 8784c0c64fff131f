/*
 * Maps a reply-count request's HTTP outcome onto two callbacks. Both onFailure overloads ignore
 * the body and report an ApiException from the status code and throwable. A JSON success starts a
 * new thread running ReplyCountFetchTask. handleReplyCount, which receives a plain int, and
 * handleError are empty unless overridden.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import org.apache.http.Header;
import org.json.JSONObject;

public class ReplyCountHandler extends JsonResponseHandler {

    public ReplyCountHandler() {
        this("UTF-8");
    }

    public ReplyCountHandler(String charSet) {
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
        new Thread(new ReplyCountFetchTask(this, response)).start();
    }

    public void handleReplyCount(int replies) {
    }

    public void handleError(ApiException ex) {
    }
}
