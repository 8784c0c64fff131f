/*
 * Validates a PinsTask's reply. When error is a non-null 0 and pins is present and non-null, it
 * gives the whole reply to PinListParser and its IssueImageList to onPins. A missing or null pins
 * field or error, or any JSONException, gives onPinsError code -1001; a non-zero server error
 * gives -1.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.PinListParser;
import fm.lele.app.model.IssueImageList;

import org.json.JSONException;

class PinsParseTask implements Runnable {
    final PinsTask task;

    PinsParseTask(PinsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // The null check here routes a JSON null pins field straight to -1001 instead
                    // of handing it to the parser.
                    if (task.response.has("pins") && !task.response.isNull("pins")) {
                        // The parser receives the whole reply, not only the pins value.
                        IssueImageList pins = PinListParser
                                .parse(task.response);
                        task.handler.onPins(pins);
                    } else {
                        task.handler.onPinsError(new ApiException(
                                -1001,
                                new JSONException("Unexpected response "
                                        + task.response)));
                    }
                } else {
                    task.handler.onPinsError(new ApiException(-1,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onPinsError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onPinsError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
