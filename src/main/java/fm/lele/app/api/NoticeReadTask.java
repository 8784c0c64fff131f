package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's postRunnable.
 */
class NoticeReadTask implements Runnable {
    final NoticeReadHandler handler;
    final JSONObject response;

    NoticeReadTask(NoticeReadHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new NoticeReadParseTask(this));
    }
}
