package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's a method.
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
        handler.a(new PinsParseTask(this));
    }
}
