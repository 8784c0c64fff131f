/*
 * Parses an optional "notes" array into a list of Note objects through NoteParser.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        // Starts as null and is created only for a non-empty array, so callers get null, not an
        // empty list, when "notes" is missing, null or empty.
        IssueImageList notes = null;

        if (root.has("notes") && !root.isNull("notes")) {
            JSONArray array = root.getJSONArray("notes");

            if (array.length() > 0) {
                notes = new IssueImageList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    Note note = NoteParser.parse(node);
                    notes.add(note);
                }
            }
        }

        return notes;
    }

}
