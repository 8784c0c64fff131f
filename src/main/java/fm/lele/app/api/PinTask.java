package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
 */
class PinTask implements Runnable {
    final PinHandler handler;
    final JSONObject response;

    PinTask(PinHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new PinParseTask(this));
    }
}
