package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's a method, which decides where it
 * runs.
 */
class NoteTask implements Runnable {
    final NoteHandler handler;
    final JSONObject response;

    NoteTask(NoteHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.a(new NoteParseTask(this));
    }
}
