/*
 * Accepts a POI search response in either of two shapes, one with an integer 'error' and one with
 * a string 'status'. Both shapes are parsed by PoiSearchParser once 'pois' is present and
 * non-null. Failures reach handleError as -1001 for a structural problem or -1 when the server
 * signals failure.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.json.PoiSearchParser;
import org.json.JSONException;

class PoiSearchParseTask implements Runnable {

    final PoisFetchTask fetch;

    PoiSearchParseTask(PoisFetchTask fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        try {
            // 'error' takes precedence: when it is present and non-null, 'status' is never read.
            if (fetch.json.has("error") && !fetch.json.isNull("error")) {
                int error = fetch.json.getInt("error");
                if (error == 0) {
                    // A success with no usable 'pois' is -1001, kept distinct from the -1 used
                    // when the server reports failure.
                    if (fetch.json.has("pois") && !fetch.json.isNull("pois")) {
                        IssueImageList list = PoiSearchParser.parse(fetch.json);
                        fetch.handler.handleResult(list);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json )));
                    }

                } else {
                    // Any nonzero 'error' collapses to -1, so its actual value is dropped.
                    fetch.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + fetch.json)));
                }
            } else if(fetch.json.has("status") && !fetch.json.isNull("status")) {
                String status = fetch.json.getString("status");
                // 'status' is compared as a string, so only "1" succeeds. Any other value, such as
                // "0", falls through to -1.
                if ("1".equals(status)) {
                    if (fetch.json.has("pois") && !fetch.json.isNull("pois")) {
                        IssueImageList list = PoiSearchParser.parse(fetch.json);
                        fetch.handler.handleResult(list);
                    } else {
                        fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json )));
                    }

                } else {
                    fetch.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + fetch.json)));
                }
            }  else {
                // Neither field is usable, so the response shape is unrecognised.
                fetch.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + fetch.json )));
            }
        } catch (JSONException e) {
            fetch.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
