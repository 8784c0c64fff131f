/*
 * Adds each object in the "tips" array to Items through AreaParser, keeping array order; a
 * missing, null or empty array returns an empty Items, never null.
 */
package fm.lele.app.json;

import fm.lele.app.model.Items;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipListParser {

    public static Items parseTipList(JSONObject json) throws JSONException {
        Items tips = new Items();

        if (json.has("tips") && !json.isNull("tips")){
            JSONArray tipsJson = json.getJSONArray("tips");
            if (tipsJson.length() > 0) {
                for(int i = 0; i < tipsJson.length(); i++){
                    // parse area
                    tips.add(AreaParser.parseArea(tipsJson.getJSONObject(i)));
                }
            }
        }

        return tips;
    }
}
