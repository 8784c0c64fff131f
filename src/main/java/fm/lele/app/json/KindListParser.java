/*
 * Converts an optional "kinds" array into a list of PoiKind via KindParser. A missing, null or
 * empty "kinds" value yields an empty list, never null. Any element that is not an object throws
 * JSONException.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.PoiKind;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KindListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList kinds = new IssueImageList();
        if (root.has("kinds") && !root.isNull("kinds")) {
            JSONArray array = root.getJSONArray("kinds");

            if (array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    PoiKind kind = KindParser.parse(node);
                    kinds.add(kind);
                }

            }
        }

        return kinds;
    }

}
