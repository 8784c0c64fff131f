package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's postRunnable.
 */
class DeleteTask implements Runnable {
    final DeleteHandler handler;
    final JSONObject response;

    DeleteTask(DeleteHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new DeleteParseTask(this));
    }
}
