package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
 */
class VoteTask implements Runnable {
    final VoteHandler handler;
    final JSONObject response;

    VoteTask(VoteHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new VoteParseTask(this));
    }
}
