package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and passes a parse job to the handler's postRunnable, which decides where it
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
        handler.postRunnable(new NoteParseTask(this));
    }
}
