package fm.lele.app.json;

import fm.lele.app.model.Pin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one pin. From the nested "user" only its "id" is kept, and "geo" gives lat and lng
 * separately.
 */
public class PinParser {

    public static Pin parse(JSONObject json) throws JSONException {
        Pin pin = new Pin();

        if(json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            pin.a(id);
        }
        if(json.has("name") && !json.isNull("name")) {
            String name = json.getString("name");
            pin.b(name);
        }
        if(json.has("createdAt") && !json.isNull("createdAt")) {
            long createdAt = json.getLong("createdAt");
            pin.a(createdAt);
        }
        if(json.has("user") && !json.isNull("user")) {
            JSONObject user = json.getJSONObject("user");
            if (user.has("id") && !user.isNull("id")) {
                String userId = user.getString("id");
                pin.c(userId);
            }
        }
        if(json.has("geo") && !json.isNull("geo")) {
            JSONObject g = json.getJSONObject("geo");
            // lat and lng are optional on their own, so a pin may end up with only one coordinate
            // set.
            if(g.has("lat") && !g.isNull("lat")) {
                pin.a(g.getDouble("lat"));
            }
            if(g.has("lng") && !g.isNull("lng")) {
                pin.b(g.getDouble("lng"));
            }
        }

        return pin;
    }

}
