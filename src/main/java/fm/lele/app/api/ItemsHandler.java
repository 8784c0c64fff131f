/*
 * Turns the outcome of a request for an item list into onItems or onItemsError, which default to
 * no-ops for subclasses to override. Both onFailure overloads report the HTTP status code and
 * cause as an ApiException. On success the reply object is handed to ItemsTask on a newly started
 * thread, which posts the parse step via postRunnable.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ItemsHandler extends JsonResponseHandler {

    public ItemsHandler() {
        this("UTF-8");
    }

    public ItemsHandler(String charSet) {
        super(charSet);
    }

    public void onItems(IssueImageList items) {

    }

    public void onItemsError(ApiException e) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onItemsError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onItemsError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new ItemsTask(this, response)).start();
    }
}
