/*
 * Holds a report response with its ReportHandler so ReportParseTask can reach both, then passes
 * that parse task to the handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class ReportFetchTask implements Runnable {

    final ReportHandler handler;
    final JSONObject json;

    ReportFetchTask(ReportHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new ReportParseTask(this));
    }
}
