/*
 * Carries a content response and its ContentHandler so that a TopicsParseTask built from this
 * object can read both, handing that task to postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class ContentFetchTask implements Runnable {

    final ContentHandler handler;
    final JSONObject json;

    ContentFetchTask(ContentHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new TopicsParseTask(this));
    }
}
