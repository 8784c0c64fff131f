/*
 * Checks a PinTask's reply. When error is a non-null 0 and a pin field exists, it parses that
 * object with PinParser and passes the Pin to onPin. Otherwise onPinError gets code -1 for a
 * non-zero server error and -1001 for any malformed reply.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.PinParser;
import fm.lele.app.model.Pin;

import org.json.JSONException;

class PinParseTask implements Runnable {
    final PinTask task;

    PinParseTask(PinTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // has is true for a JSON null pin as well; getJSONObject then throws and the
                    // catch reports -1001.
                    if (task.response.has("pin")) {
                        Pin pin = PinParser.parse(task.response
                                .getJSONObject("pin"));
                        task.handler.onPin(pin);
                    } else {
                        task.handler.onPinError(new ApiException(-1001,
                                new JSONException("Unexpected response "
                                        + task.response)));
                    }
                } else {
                    // Every non-zero error maps to -1, e.g. both 2 and -1 give code -1.
                    task.handler.onPinError(new ApiException(-1,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onPinError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onPinError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
