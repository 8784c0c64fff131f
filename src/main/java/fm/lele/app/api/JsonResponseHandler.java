/*
 * Base for the API handlers: decodes the raw body with the configured charset, logs it under the
 * request URI, and converts it to a JSON value or a plain string.
 */
package fm.lele.app.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonResponseHandler extends JsonHttpResponseHandler {
    public JsonResponseHandler(String charSet) {
        super(charSet);
    }

    @Override
    protected Object parseResponse(byte[] response) throws JSONException {
        Object result = null;
        if (response != null) {
            String jsonString = getResponseString(response, getCharset());
            Log.d(getRequestURI().toString(), jsonString);
            if (jsonString != null) {
                jsonString = jsonString.trim();
                // A leading U+FEFF byte order mark is dropped, so that mark followed by
                // {"error":0} parses to a JSONObject.
                if (jsonString.startsWith("\ufeff")) {
                    jsonString = jsonString.substring(1);
                }
                // Only text starting with a brace or bracket is tokenized, and malformed JSON
                // there throws JSONException; anything else, such as ok, is returned as that
                // String.
                if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                    result = new JSONTokener(jsonString).nextValue();
                }
                if (result == null) {
                    result = jsonString;
                }
            }
        }
        // A null body yields null.
        return result;
    }

    /** Public, so that the parse tasks can post their results through the handler. */
    @Override
    public void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }
}
