/*
 * Maps the reply of a request for a list of pins to onPins or onPinsError, which do nothing unless
 * overridden. HTTP failures in either onFailure overload become an ApiException with the status
 * and cause. Success starts a new thread running PinsTask, which posts PinsParseTask through
 * postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

import org.apache.http.Header;
import org.json.JSONObject;

public class PinsHandler extends JsonResponseHandler {
    public PinsHandler() {
        this("UTF-8");
    }

    public PinsHandler(String charSet) {
        super(charSet);
    }

    public void onPins(IssueImageList items) {

    }

    public void onPinsError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onPinsError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onPinsError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new PinsTask(this, response)).start();
    }
}
