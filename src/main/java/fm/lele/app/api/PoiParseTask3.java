package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.PoiList;
import fm.lele.app.json.PoiListParser;
import org.json.JSONException;

/**
 * Needs only a non-null "pois" key to succeed; no "error" field is checked. Any other shape or a
 * parse failure is -1001.
 */
class PoiParseTask3 implements Runnable {

    final ItemTask response;

    PoiParseTask3(ItemTask dispatch) {
        response = dispatch;
    }

    @Override
    public void run() {
        try {
            if (response.json.has("pois") && !response.json.isNull("pois")) {
                PoiList poiList = PoiListParser.parse(response.json);
                response.handler.handleResult(poiList);
            } else {
                response.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + response.json)));
            }
        } catch (JSONException e) {
            response.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
