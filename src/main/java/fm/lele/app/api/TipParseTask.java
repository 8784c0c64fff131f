/*
 * Turns a tip response into an IssueImageList via TipListParser.parseTipList, or reports -1001 to
 * handleError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.TipListParser;
import org.json.JSONException;

class TipParseTask implements Runnable {

    final TipFetchTask fetch;

    TipParseTask(TipFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            // No 'error' field is examined. A present, non-null 'tips' is the only success test,
            // and the parser receives the whole response.
            if (fetch.json.has("tips") && !fetch.json.isNull("tips")) {
                fetch.handler.handleResult(TipListParser.parseTipList(fetch.json));
            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
