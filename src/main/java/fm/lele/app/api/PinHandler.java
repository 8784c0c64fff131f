/*
 * Turns the reply of a request for a single pin into onPin or onPinError, empty hooks that
 * subclasses override. Either onFailure overload wraps the HTTP status and cause in an
 * ApiException. onSuccess hands the reply to PinTask on a new thread, which posts PinParseTask
 * through postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Pin;

import org.apache.http.Header;
import org.json.JSONObject;

public class PinHandler extends JsonResponseHandler {
    public PinHandler() {
        this("UTF-8");
    }

    public PinHandler(String charSet) {
        super(charSet);
    }

    public void onPin(Pin pin) {

    }

    public void onPinError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onPinError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onPinError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new PinTask(this, response)).start();
    }
}
