/*
 * Validates a token response and builds a User with TokenParser.parseToken for handleResult, or
 * reports an ApiException to handleError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.User;
import fm.lele.app.json.TokenParser;
import org.json.JSONException;

class TokenParseTask implements Runnable {

    final TokenFetchTask fetch;

    TokenParseTask(TokenFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // 'token' must be present and non-null, but the parser receives the whole
                    // response.
                    if (fetch.json.has("token") && !fetch.json.isNull("token")) {
                        User user = TokenParser.parseToken(fetch.json);
                        fetch.handler.handleResult(user);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else if (error == -1) {
                    fetch.handler.handleError(new ApiException(-4, new JSONException("error response " + fetch.json)));
                } else {
                    // Other nonzero codes pass through unchanged, so {"error":2} gives
                    // ApiException(2).
                    fetch.handler.handleError(new ApiException(error, new JSONException("Unexpected response " + fetch.json)));
                }

            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            // A JSONException from getInt or the parser is reported as -1001.
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
