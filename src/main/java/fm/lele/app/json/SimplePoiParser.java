/*
 * Builds a Poi from the compact layout of id, name, address and a "location" string, leaving the
 * source and all other Poi fields untouched.
 */
package fm.lele.app.json;

import fm.lele.app.model.Poi;
import org.json.JSONException;
import org.json.JSONObject;

public class SimplePoiParser {

    public static Poi parse(JSONObject json) throws JSONException {
        Poi poi = new Poi();
        if (json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            poi.setId(id);
        }

        if (json.has("name") && !json.isNull("name")) {
            String name = json.getString("name");
            poi.setCaption(name);
        }

        if (json.has("address") && !json.isNull("address")) {
            String address = json.getString("address");
            poi.setStreet(address);
        }

        // Uses the same longitude-then-latitude order as PoiParser: "120.1,30.2" gives lng 120.1
        // and lat 30.2. A value without a comma throws ArrayIndexOutOfBoundsException.
        if (json.has("location") && !json.isNull("location")) {
            String location = json.getString("location");
            String[] locations = location.split(",");
            double lng = Double.parseDouble(locations[0]);
            double lat = Double.parseDouble(locations[1]);
            poi.setLng(lng);
            poi.setLat(lat);
        }

        return poi;
    }

}
