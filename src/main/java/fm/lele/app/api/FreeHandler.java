/*
 * Turns the reply to a request that yields one true/false flag into onFree or onFreeError, both
 * empty hooks for subclasses. Either onFailure overload reports the HTTP status and cause as an
 * ApiException. A success hands the reply to a new thread running FreeTask, which posts
 * FreeParseTask through postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.apache.http.Header;
import org.json.JSONObject;

public class FreeHandler extends JsonResponseHandler {

    public FreeHandler() {
        this("UTF-8");
    }

    public FreeHandler(String charSet) {
        super(charSet);
    }

    public void onFree(boolean free) {

    }

    public void onFreeError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFreeError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFreeError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new FreeTask(this, response)).start();
    }

}
