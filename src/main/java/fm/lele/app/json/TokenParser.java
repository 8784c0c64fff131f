/*
 * Wraps the response's token string in a new User; the token stays unset when its key is absent or
 * null.
 */
package fm.lele.app.json;

import fm.lele.app.model.User;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenParser {

    public static User parseToken(JSONObject json) throws JSONException {
        User user = new User();

        // token
        if (json.has("token") && !json.isNull("token")){
            user.setToken(json.getString("token"));
        }

        return user;
    }
}
