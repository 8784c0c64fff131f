package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
 */
class PoiTask implements Runnable {
    final PoiHandler handler;
    final JSONObject response;

    PoiTask(PoiHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new PoiParseTask(this));
    }
}
