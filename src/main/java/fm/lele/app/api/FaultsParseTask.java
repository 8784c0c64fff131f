/*
 * Turns a parsed JSON reply held by a FaultsDispatchTask into one handler callback:
 * onIssuePublished with the parsed issue when "error" is 0 and an "issue" key is present,
 * otherwise onError. Every failure is reported as -1001 with the whole response in the message.
 * This includes a missing or null "error", a non-zero server code and a JSON read error.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.IssueParser;
import fm.lele.app.model.Issue;

import org.json.JSONException;

class FaultsParseTask implements Runnable {
    final FaultsDispatchTask dispatch;

    FaultsParseTask(FaultsDispatchTask dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public void run() {
        try {
            // A missing "error" key and one holding JSON null both fall to the outer else and give
            // -1001.
            if (dispatch.response.has("error") && !dispatch.response.isNull("error")) {
                int error = dispatch.response.getInt("error");
                if (error == 0) {
                    // Only presence is checked here, so an "issue" holding JSON null makes
                    // getJSONObject throw, which the catch turns into -1001.
                    if (dispatch.response.has("issue")) {
                        Issue issue = IssueParser
                                .parse(dispatch.response.getJSONObject("issue"));
                        dispatch.handler.onIssuePublished(issue);
                    } else {
                        dispatch.handler.onError(new ApiException(-1001,
                                new JSONException("Unexpected response "
                                        + dispatch.response)));
                    }
                } else {
                    // The server's own non-zero code is dropped; for example, "error" 3 still
                    // reaches the handler as -1001.
                    dispatch.handler
                            .onError(new ApiException(-1001,
                                    new JSONException("Unexpected response "
                                            + dispatch.response)));
                }
            } else {
                dispatch.handler.onError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + dispatch.response)));
            }
        } catch (JSONException e) {
            // Reached when getInt meets a non-numeric "error" or getJSONObject meets a non-object
            // "issue".
            dispatch.handler.onError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
