/*
 * Validates a topic response and parses its 'topic' object with TopicParser.parseTopic for
 * handleResult, reporting any other outcome to handleError as an ApiException.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Topic;
import fm.lele.app.json.TopicParser;
import org.json.JSONException;

class TopicParseTask implements Runnable {

    final TopicFetchTask fetch;

    TopicParseTask(TopicFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // Only key presence is tested here. A null or non-object 'topic' makes
                    // getJSONObject throw, and the catch reports -1001.
                    if (fetch.json.has("topic")) {
                        Topic topic = TopicParser.parseTopic(fetch.json.getJSONObject("topic"));
                        fetch.handler.handleResult(topic);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else if (error == -1) {
                    // -1 keeps its own code, while any other nonzero value, such as 3, becomes
                    // -1001.
                    fetch.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + fetch.json)));
                } else {
                    fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                }
            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            // Any JSONException, from reading 'error' or from the parser, arrives here as -1001,
            // and handleResult is not called.
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
