/*
 * Validates a report response and parses its 'report' object with ReportParser.parseReport for
 * handleResult, reporting any other outcome to handleError as an ApiException.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Report;
import fm.lele.app.json.ReportParser;
import org.json.JSONException;

class ReportParseTask implements Runnable {

    final ReportFetchTask fetch;

    ReportParseTask(ReportFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                // An error of 0 or 1 is a success, and both branches need a 'report' key and parse
                // it the same way.
                if (error == 0) {
                    if (fetch.json.has("report")) {
                        // getJSONObject throws if 'report' is null or not an object, and the catch
                        // reports that as -1001.
                        Report report = ReportParser.parseReport(fetch.json.getJSONObject("report"));
                        fetch.handler.handleResult(report);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else if (error == 1) {
                    if (fetch.json.has("report")) {
                        Report report = ReportParser.parseReport(fetch.json.getJSONObject("report"));
                        fetch.handler.handleResult(report);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
                    }
                } else {
                    // Every other code, including -1, passes through unchanged: {"error":5} gives
                    // ApiException(5). ReplyParseTask, by contrast, maps such codes to -1001.
                    fetch.handler.handleError(new ApiException(error, new JSONException("Unexpected response " + fetch.json)));
                }
            } else {
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json)));
            }
        } catch (JSONException e) {
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
