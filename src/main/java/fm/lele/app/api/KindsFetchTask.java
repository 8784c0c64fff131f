package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Holds the handler and response so the parse task can reach both after being posted.
 */
class KindsFetchTask implements Runnable {

    final KindsHandler handler;
    final JSONObject json;

    KindsFetchTask(KindsHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing is not done here; it runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new PoiSearchParseTask(this));
    }
}
