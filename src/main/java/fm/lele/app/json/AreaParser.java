/*
 * Builds a Tip from one JSON object, copying id, name, district and adcode as strings when each
 * key is present and not JSON null. Missing or null keys leave that Tip field at its default.
 */
package fm.lele.app.json;

import fm.lele.app.model.Tip;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaParser {

    public static Tip parseArea(JSONObject json) throws JSONException {
        Tip tip = new Tip();

        // id
        if (json.has("id") && !json.isNull("id")){
            tip.setId(json.getString("id"));
        }

        // name
        if (json.has("name") && !json.isNull("name")){
            tip.setName(json.getString("name"));
        }

        // district
        if (json.has("district") && !json.isNull("district")){
            tip.setDistrict(json.getString("district"));
        }

        // adcode
        if (json.has("adcode") && !json.isNull("adcode")){
            tip.setAdcode(json.getString("adcode"));
        }

        return tip;
    }
}
