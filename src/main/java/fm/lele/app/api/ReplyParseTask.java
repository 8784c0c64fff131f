/*
 * Validates a reply response and parses its 'reply' object with ReplyParser for handleResult,
 * reporting any other outcome to handleError as an ApiException.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Reply;
import fm.lele.app.json.ReplyParser;
import org.json.JSONException;

class ReplyParseTask implements Runnable {

    final ReplyFetchTask fetch;

    ReplyParseTask(ReplyFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                // An error of 0 or 1 counts as success, and both take identical paths that need a
                // 'reply' key.
                if (error == 0) {
                    if (fetch.json.has("reply")) {
                        // getJSONObject throws if 'reply' is null or not an object, and the catch
                        // turns that into -1001.
                        Reply reply = ReplyParser.parse(fetch.json.getJSONObject("reply"));
                        fetch.handler.handleResult(reply);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else if (error == 1) {
                    if (fetch.json.has("reply")) {
                        Reply reply = ReplyParser.parse(fetch.json.getJSONObject("reply"));
                        fetch.handler.handleResult(reply);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else if (error == -1) {
                    fetch.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + fetch.json)));
                } else {
                    fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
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
