package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.json.KindListParser;
import org.json.JSONException;

/**
 * Runs on the thread the handler posts to and turns a kinds response into a result or an error. A
 * non-null "error" of 0 plus a "kinds" key is the only success path; every other shape reports
 * code -1001.
 */
class KindsParseTask implements Runnable {

    final KindsDispatchTask response;

    KindsParseTask(KindsDispatchTask dispatch) {
        response = dispatch;
    }

    @Override
    public void run() {
        try {
            // A missing or JSON-null "error" is treated as malformed rather than as success.
            if (response.json.has("error") && !response.json.isNull("error")) {
                int error = response.json.getInt("error");
                if (error == 0) {
                    if (response.json.has("kinds")) {
                        IssueImageList imageList = KindListParser.parse(response.json);
                        response.handler.handleResult(imageList);
                    } else {
                        response.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + response.json)));
                    }
                } else {
                    response.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + response.json)));
                }
            } else {
                response.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + response.json)));
            }
        } catch (JSONException e) {
            // A parse failure is also reported as -1001, so callers cannot tell it apart from an
            // unexpected shape by code alone.
            response.handler.handleError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
