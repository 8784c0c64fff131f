package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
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
        handler.postRunnable(new FreeParseTask(this));
    }
}
