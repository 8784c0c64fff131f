package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's a method.
 */
class FreeTask implements Runnable {
    final FreeHandler handler;
    final JSONObject response;

    FreeTask(FreeHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.a(new FreeParseTask(this));
    }
}
