/*
 * Maps a token request's HTTP outcome onto handleResult(User) and handleError, both empty unless
 * overridden. Unlike its sibling handlers, the JSON-body failure path reads the server's 'faults'
 * object to choose an error code. Both failure paths log first. A JSON success starts a new thread
 * running TokenFetchTask.
 */
package fm.lele.app.api;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.User;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenHandler extends JsonResponseHandler {

    public TokenHandler() {
        this("UTF-8");
    }

    public TokenHandler(String charSet) {
        super(charSet);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The string-body failure only logs, then keeps the HTTP status as the code.
        Log.d("onFailure 2 " , statusCode + "---" + throwable.getMessage() + "---" + responseString);
        handleError(new ApiException(statusCode, throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("onFailure 1 " , statusCode + "---" + throwable.getMessage() + "---" + errorResponse);
        // When the failure carries a JSON body, its 'faults' object decides the code and the HTTP
        // status is not used.
        if(errorResponse != null) {
            try {
                if (errorResponse.has("faults") && !errorResponse.isNull("faults")) {
                    JSONObject faults = errorResponse.getJSONObject("faults");
                    // A 'geo.lng' fault becomes code -3 with its text as the message, so
                    // {"faults":{"geo.lng":"msg"}} gives ApiException(-3) carrying msg.
                    if (faults.has("geo.lng") && !faults.isNull("geo.lng")) {
                        String geolng = faults.getString("geo.lng");
                        handleError(new ApiException(-3, new JSONException(geolng)));
                    } else {
                        // Any other fault, or a body without 'faults', gives -1 whatever the HTTP
                        // status was.
                        handleError(new ApiException(-1, new JSONException("Unexpected response " + errorResponse)));
                    }
                } else {
                    handleError(new ApiException(-1, new JSONException("Unexpected response " + errorResponse)));
                }
            } catch (JSONException e1) {
                // A 'faults' value that is not an object, or a non-string 'geo.lng', ends here as
                // -1001.
                handleError(new ApiException(-1001, e1));
            }

        } else {
            // With no JSON body, the HTTP status code and throwable are reported as they are.
            handleError(new ApiException(statusCode, throwable));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        new Thread(new TokenFetchTask(this, response)).start();
    }

    public void handleResult(User user) {
    }

    public void handleError(ApiException ex) {
    }
}
