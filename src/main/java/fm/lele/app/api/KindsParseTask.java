/*
 * Checks a kinds response held by an ItemsTask and reports either the IssueImageList built by
 * KindListParser through onItems or an ApiException through onItemsError.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.json.KindListParser;
import org.json.JSONException;

class KindsParseTask implements Runnable {

    final ItemsTask task;

    KindsParseTask(ItemsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Every failure path here uses code -1001, including a nonzero server 'error', so the
            // server's own code is never passed on.
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // Only the presence of 'kinds' is checked, and the parser receives the full
                    // response, not the 'kinds' value.
                    if (task.response.has("kinds")) {
                        IssueImageList imageList = KindListParser.parse(task.response);
                        task.handler.onItems(imageList);
                    } else {
                        task.handler.onItemsError(new ApiException(-1001, new JSONException("Unexpected response " + task.response)));
                    }
                } else {
                    task.handler.onItemsError(new ApiException(-1001, new JSONException("Unexpected response " + task.response)));
                }
            } else {
                task.handler.onItemsError(new ApiException(-1001, new JSONException("Unexpected response " + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onItemsError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
