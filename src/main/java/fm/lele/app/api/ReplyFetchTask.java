/*
 * Holds a reply response with its ReplyHandler so ReplyParseTask can reach both, then passes that
 * parse task to the handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class ReplyFetchTask implements Runnable {

    final ReplyHandler handler;
    final JSONObject json;

    ReplyFetchTask(ReplyHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new ReplyParseTask(this));
    }
}
