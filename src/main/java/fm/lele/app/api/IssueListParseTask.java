/*
 * Validates an issue-list response and turns it into a ReplyIssue for handleResult, or into an
 * ApiException for handleError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.ReplyIssue;
import fm.lele.app.json.SearchResultParser;
import org.json.JSONException;

class IssueListParseTask implements Runnable {

    final IssueListFetchTask fetch;

    IssueListParseTask(IssueListFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            // A missing or JSON-null 'error' field is treated as a malformed response with code
            // -1001.
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // Both 'replies' and 'issues' must exist before SearchResultParser is handed
                    // the whole object. Only key presence is tested, so a null value still reaches
                    // the parser.
                    if (fetch.json.has("replies") && fetch.json.has("issues")) {
                        ReplyIssue replyIssue = SearchResultParser.parse(fetch.json);
                        fetch.handler.handleResult(replyIssue);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else {
                    // A nonzero error keeps the server's code: {"error":3,"fault":"x"} gives
                    // ApiException(3) wrapping message x, while a missing or null 'fault' wraps
                    // the whole response text instead.
                    if (fetch.json.has("fault") && !fetch.json.isNull("fault")) {
                        fetch.handler.handleError(new ApiException(error, new JSONException(fetch.json.getString("fault"))));
                    } else {
                        fetch.handler.handleError(new ApiException(error, new JSONException("Unexpected response " + fetch.json)));
                    }
                }
            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            // A JSONException from getInt, getString or the parser lands here as -1001, and
            // handleResult is skipped because it runs only after parsing succeeds.
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
