package fm.lele.app.api;

import org.json.JSONObject;

/**
 * Runs on its own thread and gives a parse job to the handler's postRunnable.
 */
class NotesTask implements Runnable {
    final NotesHandler handler;
    final JSONObject response;

    NotesTask(NotesHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.postRunnable(new NotesParseTask(this));
    }
}
