package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's postRunnable.
 */
class PinsTask implements Runnable {
    final PinsHandler handler;
    final JSONObject response;

    PinsTask(PinsHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new PinsParseTask(this));
    }
}
