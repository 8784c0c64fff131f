/*
 * Reads a place kind's id, caption, synopsis and open flag from JSON into a new PoiKind, skipping
 * any key that is absent or null.
 */
package fm.lele.app.json;

import fm.lele.app.model.PoiKind;
import org.json.JSONException;
import org.json.JSONObject;

public class KindParser {

    public static PoiKind parse(JSONObject json) throws JSONException {
        PoiKind kind = new PoiKind();
        if (json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            kind.setId(id);
        }

        if (json.has("caption") && !json.isNull("caption")) {
            String caption = json.getString("caption");
            kind.setCaption(caption);
        }

        if (json.has("synopsis") && !json.isNull("synopsis")) {
            String synopsis = json.getString("synopsis");
            kind.setSynopsis(synopsis);
        }

        // getBoolean throws JSONException for a value it cannot read as a boolean, which ends the
        // whole parse.
        if (json.has("open") && !json.isNull("open")) {
            boolean open = json.getBoolean("open");
            kind.setOpen(open);
        }

        return kind;
    }

}
