/*
 * Parses the required "topics" array into a list of Topic objects through TopicParser.parseTopic.
 * Each element is either a wrapper holding the topic under "topic" or the topic itself. Without a
 * non-null "topics" key, getJSONArray throws JSONException.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Topic;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList topics = new IssueImageList();

        JSONArray array = root.getJSONArray("topics");
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.getJSONObject(i);
                if (node.has("topic") && !node.isNull("topic")) {
                    Topic topic = TopicParser.parseTopic(node.getJSONObject("topic"));
                    topics.add(topic);
                } else {
                    Topic topic = TopicParser.parseTopic(node);
                    topics.add(topic);
                }
            }
        }

        return topics;
    }

}
