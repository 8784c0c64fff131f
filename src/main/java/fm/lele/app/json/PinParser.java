/*
 * Builds a Pin from JSON: id, name and creation time from top-level keys, the owner's id from a
 * nested "user" object, and coordinates from a nested "geo" object. Every value is optional, and a
 * nested object missing its inner key leaves that field unset.
 */
package fm.lele.app.json;

import fm.lele.app.model.Pin;
import org.json.JSONException;
import org.json.JSONObject;

public class PinParser {

    public static Pin parse(JSONObject json) throws JSONException {
        Pin pin = new Pin();

        if(json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            pin.setId(id);
        }
        if(json.has("name") && !json.isNull("name")) {
            String name = json.getString("name");
            pin.setName(name);
        }
        if(json.has("createdAt") && !json.isNull("createdAt")) {
            long createdAt = json.getLong("createdAt");
            pin.setCreatedAt(createdAt);
        }
        if(json.has("user") && !json.isNull("user")) {
            JSONObject user = json.getJSONObject("user");
            if (user.has("id") && !user.isNull("id")) {
                String userId = user.getString("id");
                pin.setUserId(userId);
            }
        }
        // Uses the same layout as IssueParser and PoiParser, {"geo":{"lat":..,"lng":..}}, with
        // each coordinate read independently.
        if(json.has("geo") && !json.isNull("geo")) {
            JSONObject geo = json.getJSONObject("geo");
            if(geo.has("lat") && !geo.isNull("lat")) {
                pin.setLat(geo.getDouble("lat"));
            }
            if(geo.has("lng") && !geo.isNull("lng")) {
                pin.setLng(geo.getDouble("lng"));
            }
        }

        return pin;
    }

}
