/*
 * Reads the reply count from a response and passes it to handleReplyCount, or passes an
 * ApiException to handleError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import org.json.JSONException;

class ReplyCountParseTask implements Runnable {

    final ReplyCountFetchTask fetch;

    ReplyCountParseTask(ReplyCountFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // The count comes straight from getInt. A non-numeric 'replies' throws, and
                    // the catch reports it as -1001.
                    if (fetch.json.has("replies") && !fetch.json.isNull("replies")) {

                        fetch.handler.handleReplyCount(fetch.json.getInt("replies"));
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else {
                    // A nonzero 'error' is passed through as the exception's code, so {"error":2}
                    // gives ApiException(2).
                    fetch.handler.handleError(new ApiException(error, new JSONException("Unexpected response " + fetch.json)));
                }
            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
