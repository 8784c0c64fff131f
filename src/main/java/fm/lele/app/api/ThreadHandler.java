/*
 * Maps a thread request's HTTP outcome onto two callbacks. Both onFailure overloads discard the
 * body and report an ApiException from the status code and throwable. A JSON success starts a new
 * thread running ThreadFetchTask. handleResult, which takes a Threads value, and handleError are
 * empty unless overridden.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Threads;
import org.apache.http.Header;
import org.json.JSONObject;

public class ThreadHandler extends JsonResponseHandler {

    public ThreadHandler() {
        this("UTF-8");
    }

    public ThreadHandler(String charSet) {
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
    public void onSuccess(int code, Header[] headers, JSONObject response) {
        new Thread(new ThreadFetchTask(this, response)).start();
    }

    public void handleResult(Threads threads) {
    }

    public void handleError(ApiException ex) {
    }
}
