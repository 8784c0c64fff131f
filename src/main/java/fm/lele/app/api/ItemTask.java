package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and hands a parse job to the handler's postRunnable.
 */
class ItemTask implements Runnable {
    final ItemHandler handler;
    final JSONObject response;

    ItemTask(ItemHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new PoiListParseTask(this));
    }
}
