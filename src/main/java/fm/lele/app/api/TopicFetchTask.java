/*
 * Holds a topic response with its TopicHandler so TopicParseTask can reach both, then passes that
 * parse task to postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class TopicFetchTask implements Runnable {

    final TopicHandler handler;
    final JSONObject json;

    TopicFetchTask(TopicHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new TopicParseTask(this));
    }
}
