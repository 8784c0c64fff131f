package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's a method.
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
        handler.a(new KindsParseTask(this));
    }
}
