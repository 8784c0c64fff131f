/*
 * Turns the reply of a request for a single Poi into onPoi or onPoiError, empty hooks that
 * subclasses override. Either onFailure overload wraps the HTTP status and cause in an
 * ApiException. onSuccess hands the reply to PoiTask on a new thread, which posts PoiParseTask
 * through postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Poi;

import org.apache.http.Header;
import org.json.JSONObject;

public class PoiHandler extends JsonResponseHandler {
    public PoiHandler() {
        this("UTF-8");
    }

    public PoiHandler(String charSet) {
        super(charSet);
    }

    public void onPoi(Poi poi) {

    }

    public void onPoiError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onPoiError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onPoiError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new PoiTask(this, response)).start();
    }
}
