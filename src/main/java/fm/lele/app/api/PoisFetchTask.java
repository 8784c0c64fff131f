package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Holds the handler and response so the parse task can reach both after being posted.
 */
class PoisFetchTask implements Runnable {

    final PoisHandler handler;
    final JSONObject json;

    PoisFetchTask(PoisHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing is not done here; it runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new PoiSearchParseTask(this));
    }
}
