/*
 * Parses a thread payload into Threads: the id comes from the nested thread object, and each
 * element of the members array is parsed in order by ThreadMemberParser. A missing, null or empty
 * members array leaves members unset rather than setting an empty list.
 */
package fm.lele.app.json;

import fm.lele.app.model.Items;
import fm.lele.app.model.Threads;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadParser {

    public static Threads parseThread(JSONObject json) throws JSONException {
        // parse thread
        Threads threads = new Threads();

        if (json.has("thread") && !json.isNull("thread")){
            JSONObject threadJson = json.getJSONObject("thread");
            if (threadJson.has("id") && !threadJson.isNull("id")) {
                threads.setThreadId(threadJson.getString("id"));
            }
        }

        if (json.has("members") && !json.isNull("members")){
            JSONArray membersJson = json.getJSONArray("members");
            if (membersJson.length() > 0) {
                Items members = new Items();
                for( int j = 0; j < membersJson.length(); j++){
                    members.add(ThreadMemberParser.parseThreadMember(membersJson.getJSONObject(j)));
                }
                threads.setMembers(members);
            }
        }

        return threads;
    }
}
