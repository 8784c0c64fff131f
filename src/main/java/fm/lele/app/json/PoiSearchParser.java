/*
 * Parses an optional "pois" array of search results into a list of Poi objects using the full
 * PoiParser, so each element may use either layout that PoiParser accepts. A missing, null or
 * empty array gives an empty list.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList pois = new IssueImageList();
        if (root.has("pois") && !root.isNull("pois")) {
            JSONArray array = root.getJSONArray("pois");

            if (array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    Poi poi = PoiParser.parse(node);
                    pois.add(poi);

                }
            }
        }

        return pois;
    }

}
