package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's a method.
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
        handler.a(new VoteParseTask(this));
    }
}
