/*
 * Checks a thread response and, on success, passes the whole object to ThreadParser.parseThread,
 * sending the result to handleResult and any other outcome to handleError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.ThreadParser;
import org.json.JSONException;

class ThreadParseTask implements Runnable {

    final ThreadFetchTask fetch;

    ThreadParseTask(ThreadFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // Only the presence of 'thread' is checked, and the parser receives the full
                    // response.
                    if(fetch.json.has("thread")) {
                        fetch.handler.handleResult(ThreadParser.parseThread(fetch.json));
                    } else {
                        // A success without 'thread' reports -1 here, not the -1001 that the other
                        // branches use.
                        fetch.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + fetch.json)));
                    }

                } else {
                    // Any nonzero 'error' becomes -1001, so the server's code is lost.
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
