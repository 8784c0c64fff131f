/*
 * Builds a Note from JSON. The thread id and sender id come from nested "thread" and "sender"
 * objects, and the note id, body and creation time come from top-level keys. Each value is
 * optional.
 */
package fm.lele.app.json;

import fm.lele.app.model.Note;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteParser {

    public static Note parse(JSONObject json) throws JSONException {
        Note note = new Note();

        // A "thread" object without "id" leaves the thread id unset rather than failing; the same
        // holds for "sender".
        if (json.has("thread") && !json.isNull("thread")) {
            JSONObject threadJson = json.getJSONObject("thread");
            if (threadJson.has("id") && !threadJson.isNull("id")) {
                String id = threadJson.getString("id");
                note.setThreadId(id);
            }
        }

        if (json.has("sender") && !json.isNull("sender")) {
            JSONObject senderJson = json.getJSONObject("sender");
            if (senderJson.has("id") && !senderJson.isNull("id")) {
                String senderId = senderJson.getString("id");
                note.setSenderId(senderId);
            }
        }

        // The note's own id is read as an int, unlike the string ids of thread and sender, so a
        // non-numeric id throws JSONException.
        if (json.has("id") && !json.isNull("id")) {
            int noteId = json.getInt("id");
            note.setNoteId(noteId);
        }

        if (json.has("body") && !json.isNull("body")) {
            String body = json.getString("body");
            note.setBody(body);
        }

        if (json.has("createdAt") && !json.isNull("createdAt")) {
            long createdAt = json.getLong("createdAt");
            note.setCreatedAt(createdAt);
        }

        return note;
    }

}
