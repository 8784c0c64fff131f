/*
 * Checks a PoiTask's reply. When error is a non-null 0 and a poi field exists, it parses that
 * object with PoiParser and passes the Poi to onPoi. Otherwise onPoiError gets code -1 for a
 * non-zero server error and -1001 for any malformed reply.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.PoiParser;
import fm.lele.app.model.Poi;

import org.json.JSONException;

class PoiParseTask implements Runnable {
    final PoiTask task;

    PoiParseTask(PoiTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // has is true for a JSON null poi as well; getJSONObject then throws and the
                    // catch reports -1001.
                    if (task.response.has("poi")) {
                        Poi poi = PoiParser.parse(task.response
                                .getJSONObject("poi"));
                        task.handler.onPoi(poi);
                    } else {
                        task.handler.onPoiError(new ApiException(-1001,
                                new JSONException("Unexpected response "
                                        + task.response)));
                    }
                } else {
                    // Every non-zero error maps to -1, e.g. both 5 and -1 give code -1.
                    task.handler.onPoiError(new ApiException(-1,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onPoiError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onPoiError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
