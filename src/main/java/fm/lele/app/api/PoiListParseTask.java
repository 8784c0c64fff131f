/*
 * Turns a POI list response held by an ItemTask into an IssueImageList via PoiListParser,
 * reporting through onItem or onItemError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.json.PoiListParser;
import org.json.JSONException;

class PoiListParseTask implements Runnable {

    final ItemTask task;

    PoiListParseTask(ItemTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // No 'error' field is consulted here. A present, non-null 'pois' alone decides
            // success; anything else, or a parse exception, yields -1001.
            if (task.response.has("pois") && !task.response.isNull("pois")) {
                IssueImageList poiList = PoiListParser.parse(task.response);
                task.handler.onItem(poiList);
            } else {
                task.handler.onItemError(new ApiException(-1001, new JSONException("Unexpected response " + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onItemError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
