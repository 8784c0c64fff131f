/*
 * Builds a Topic from a topic JSON object, using id as the topic id and copying subject,
 * createdAt, readonly and agent, each only when present and not null.
 */
package fm.lele.app.json;

import fm.lele.app.model.Topic;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicParser {

    public static Topic parseTopic(JSONObject json) throws JSONException {
        Topic topic = new Topic();

        if (json.has("id") && !json.isNull("id")){
            topic.setTopicId(json.getString("id"));
        }

        if (json.has("subject") && !json.isNull("subject")){
            topic.setSubject(json.getString("subject"));
        }

        if (json.has("createdAt") && !json.isNull("createdAt")){
            topic.setCreatedAt(json.getLong("createdAt"));
        }

        if (json.has("readonly") && !json.isNull("readonly")){
            // getBoolean also accepts the strings "true" and "false"; any other value throws
            // JSONException.
            topic.setReadonly(json.getBoolean("readonly"));
        }

        if (json.has("agent") && !json.isNull("agent")){
            topic.setAgent(json.getString("agent"));
        }

        return topic;
    }
}
