/*
 * Reports the outcome of a request whose reply carries only an error code. Each onFailure overload
 * passes the HTTP status and cause to onNoticeReadError as an ApiException. onSuccess starts a
 * NoticeReadTask thread that posts NoticeReadParseTask through postRunnable, and on success the
 * callback receives a fixed message, not data from the reply.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Subclasses override onNoticeRead and onNoticeReadError; both default to doing nothing.
 */
public class NoticeReadHandler extends JsonResponseHandler {
    public NoticeReadHandler() {
        this("UTF-8");
    }

    public NoticeReadHandler(String charSet) {
        super(charSet);
    }

    public void onNoticeRead(String message) {

    }

    public void onNoticeReadError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onNoticeReadError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onNoticeReadError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new NoticeReadTask(this, response)).start();
    }
}
