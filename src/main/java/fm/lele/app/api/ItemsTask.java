package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
 */
class ItemsTask implements Runnable {
    final ItemsHandler handler;
    final JSONObject response;

    ItemsTask(ItemsHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new KindsParseTask(this));
    }
}
