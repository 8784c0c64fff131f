package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Response handler for the POI list requests. Callers override handleResult and handleError; both
 * default to doing nothing, so an unoverridden outcome is silently dropped.
 */
public class PoisHandler extends JsonResponseHandler {

    public PoisHandler() {
        this("UTF-8");
    }

    public PoisHandler(String charSet) {
        super(charSet);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The HTTP status code becomes the error code, so it stays distinct from the negative
        // codes used for body problems.
        handleError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        handleError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int code, Header[] headers, JSONObject response) {
        // A new thread is started per response, which then posts parsing back through the handler.
        new Thread(new PoisFetchTask(this, response)).start();
    }

    public void handleResult(IssueImageList result) {
    }

    public void handleError(ApiException ex) {
    }
}
