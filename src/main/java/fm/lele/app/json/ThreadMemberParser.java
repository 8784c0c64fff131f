/*
 * Maps one thread-member JSON object to a Thread. The nested thread.id and user.id become the
 * thread and user ids, and avatar, referer and joinedInAt come from the top level. Each value is
 * set only when its key exists and is not null.
 */
package fm.lele.app.json;

import fm.lele.app.model.Thread;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadMemberParser {

    public static Thread parseThreadMember(JSONObject json) throws JSONException {
        // parse thread
        Thread thread = new Thread();

        if (json.has("thread") && !json.isNull("thread")){
            // getJSONObject throws JSONException if "thread" holds something other than an object,
            // and that exception reaches the caller.
            JSONObject threadJson = json.getJSONObject("thread");
            if (threadJson.has("id") && !threadJson.isNull("id")) {
                thread.setThreadId(threadJson.getString("id"));
            }
        }

        if (json.has("user") && !json.isNull("user")){
            JSONObject userJson = json.getJSONObject("user");
            if (userJson.has("id") && !userJson.isNull("id")) {
                thread.setUserId(userJson.getString("id"));
            }
        }

        if (json.has("avatar") && !json.isNull("avatar")){
            thread.setAvatar(json.getString("avatar"));
        }

        if (json.has("referer") && !json.isNull("referer")){
            thread.setReferer(json.getString("referer"));
        }

        if (json.has("joinedInAt") && !json.isNull("joinedInAt")){
            thread.setJoinedInAt(json.getLong("joinedInAt"));
        }

        return thread;
    }
}
