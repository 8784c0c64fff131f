/*
 * Reads an optional integer "credits" from a JSON object into a new Feature; if the key is missing
 * or null, the Feature is returned untouched.
 */
package fm.lele.app.json;

import fm.lele.app.model.Feature;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditParser {

    public static Feature parse(JSONObject json) throws JSONException {
        Feature feature = new Feature();

        if (json.has("credits") && !json.isNull("credits")) {
            int credits = json.getInt("credits");
            feature.setCredits(credits);
        }

        return feature;
    }

}
