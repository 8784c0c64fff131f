package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.json.PoiListParser;
import org.json.JSONException;

/**
 * Needs only a non-null "pois" key to succeed; no "error" field is checked. Any other shape or a
 * parse failure is -1001.
 */
class PoiListParseTask implements Runnable {

    final ItemTask response;

    PoiListParseTask(ItemTask dispatch) {
        response = dispatch;
    }

    @Override
    public void run() {
        try {
            if (response.response.has("pois") && !response.response.isNull("pois")) {
                IssueImageList poiList = PoiListParser.parse(response.response);
                response.handler.onItem(poiList);
            } else {
                response.handler.onItemError(new ApiException(-1001, new JSONException("Unexpected response " + response.response)));
            }
        } catch (JSONException e) {
            response.handler.onItemError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
