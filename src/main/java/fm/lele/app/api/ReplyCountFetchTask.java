package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Carries the handler and response into the posted parse task.
 */
class ReplyCountFetchTask implements Runnable {

    final ReplyCountHandler handler;
    final JSONObject json;

    ReplyCountFetchTask(ReplyCountHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it, not on this thread.
        handler.postRunnable(new ReplyCountParseTask(this));
    }
}
