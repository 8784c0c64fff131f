/*
 * Maps a report request's HTTP outcome onto two callbacks. Both onFailure overloads discard the
 * body and report an ApiException from the status code and throwable. A JSON success starts a new
 * thread running ReportFetchTask. handleResult, which takes a Report, and handleError are empty
 * unless overridden.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Report;
import org.apache.http.Header;
import org.json.JSONObject;

public class ReportHandler extends JsonResponseHandler {

    public ReportHandler() {
        this("UTF-8");
    }

    public ReportHandler(String charSet) {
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
        new Thread(new ReportFetchTask(this, response)).start();
    }

    public void handleResult(Report result) {
    }

    public void handleError(ApiException ex) {
    }
}
