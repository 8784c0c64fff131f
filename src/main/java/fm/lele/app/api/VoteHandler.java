/*
 * Turns the JSON reply of a request into onVoted, given the reply's id string, or onVoteError;
 * both are empty hooks for subclasses. Each onFailure overload wraps the HTTP status and cause in
 * an ApiException. onSuccess starts VoteTask on a new thread, which posts VoteParseTask through
 * postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.apache.http.Header;
import org.json.JSONObject;

public class VoteHandler extends JsonResponseHandler {
    public VoteHandler() {
        this("UTF-8");
    }

    public VoteHandler(String charSet) {
        super(charSet);
    }

    public void onVoted(String id) {

    }

    public void onVoteError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onVoteError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onVoteError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new VoteTask(this, response)).start();
    }
}
