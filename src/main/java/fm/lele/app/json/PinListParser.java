/*
 * Maps an optional "pins" array to a list of Pin objects, one per element, via PinParser. A
 * missing, null or empty array yields an empty list, and an element that is not an object throws
 * JSONException.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Pin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList pins = new IssueImageList();

        if(root.has("pins") && !root.isNull("pins")) {
            JSONArray array = root.getJSONArray("pins");
            if(array.length() > 0) {
                for(int k = 0; k < array.length(); k ++) {
                    Pin pin = PinParser.parse(array.getJSONObject(k));
                    pins.add(pin);
                }
            }
        }
        return pins;
    }

}
