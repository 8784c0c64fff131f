/*
 * Reads a user's string id and integer credit balance from JSON into a new UserCredit; either key
 * may be missing or null and is then skipped.
 */
package fm.lele.app.json;

import fm.lele.app.model.UserCredit;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCreditParser {

    public static UserCredit parse(JSONObject json) throws JSONException {
        UserCredit user = new UserCredit();

        if (json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            user.setId(id);
        }

        if (json.has("credits") && !json.isNull("credits")) {
            int credits = json.getInt("credits");
            user.setCredits(credits);
        }

        return user;
    }
}
