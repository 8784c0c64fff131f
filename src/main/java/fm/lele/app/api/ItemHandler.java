/*
 * Adapts a JSON HTTP reply into onItem or onItemError callbacks, which subclasses override and
 * which do nothing by default. Failures wrap the HTTP status and cause in an ApiException. A
 * successful body is passed to a new thread running ItemTask, which posts the parsing step through
 * postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ItemHandler extends JsonResponseHandler {
    public ItemHandler() {
        this("UTF-8");
    }

    public ItemHandler(String charSet) {
        super(charSet);
    }

    public void onItem(IssueImageList item) {
    }

    public void onItemError(ApiException e) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onItemError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onItemError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new ItemTask(this, response)).start();
    }
}
