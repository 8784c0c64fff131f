/*
 * Builds an Issue from its JSON form: id, author, issue time, coordinates, text, attached images
 * with their sizes, topic, vote and reply counts, and place. Images come from the "attachment"
 * object in two passes. The first pass creates one IssueImage per id in "images", and the second
 * fills width and height from the "exif" map for those same ids. Topic and place are handed to
 * TopicParser and PoiParser.
 */
package fm.lele.app.json;

import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;
import fm.lele.app.model.Topic;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueParser {

    public static Issue parse(JSONObject root) throws JSONException {
        Issue issue = new Issue();

        if (root.has("id") && !root.isNull("id")) {
            issue.setId(root.getString("id"));
        }

        if (root.has("user") && !root.isNull("user")) {
            issue.setUser(root.getString("user"));
        }

        if (root.has("issuedAt") && !root.isNull("issuedAt")) {
            issue.setIssuedAt(root.getLong("issuedAt"));
        }

        // Latitude and longitude sit in a nested "geo" object, and either may be missing
        // independently of the other.
        if (root.has("geo") && !root.isNull("geo")) {
            JSONObject geo = root.getJSONObject("geo");
            if (geo.has("lat") && !geo.isNull("lat")) {
                issue.setLatitude(geo.getDouble("lat"));
            }
            if (geo.has("lng") && !geo.isNull("lng")) {
                issue.setLongitude(geo.getDouble("lng"));
            }
        }

        if (root.has("text") && !root.isNull("text")) {
            issue.setText(root.getString("text"));
        }

        if (root.has("attachment") && !root.isNull("attachment")) {
            JSONObject attachment = root.getJSONObject("attachment");
            // images stays null unless the "images" array has at least one entry; the exif pass
            // below relies on this to skip when there are no images.
            IssueImageList<IssueImage> images = null;
            if (attachment.has("images") && !attachment.isNull("images")) {
                JSONArray imageArray = attachment.getJSONArray("images");
                if (imageArray.length() > 0) {
                    images = new IssueImageList();
                    for (int k = 0; k < imageArray.length(); k++) {
                        IssueImage img = new IssueImage();
                        // Image entries are plain id strings: for example, ["a1","b2"] yields two
                        // IssueImages with ids a1 and b2 and no size yet.
                        String imgId = imageArray.getString(k);
                        img.setId(imgId);
                        images.add(img);
                    }
                    issue.setImages(images);
                }
            }
            // exif sizes are keyed by image id
            if (attachment.has("exif") && !attachment.isNull("exif") && images != null) {
                JSONObject exif = attachment.getJSONObject("exif");
                for (IssueImage img : images) {
                    // An image with no exif entry keeps its default size, and exif entries for ids
                    // that are not in "images" are ignored.
                    if (exif.has(img.getId()) && !exif.isNull(img.getId())) {
                        JSONObject exImg = exif.getJSONObject(img.getId());
                        if (exImg.has("width") && !exImg.isNull("width")) {
                            img.setWidth(exImg.getInt("width"));
                        }
                        if (exImg.has("height") && !exImg.isNull("height")) {
                            img.setHeight(exImg.getInt("height"));
                        }
                    }
                }
            }
        }

        if (root.has("topic") && !root.isNull("topic")) {
            Topic topic = TopicParser.parseTopic(root.getJSONObject("topic"));
            issue.setTopic(topic);
        }

        if (root.has("votes") && !root.isNull("votes")) {
            issue.setVotes(root.getInt("votes"));
        }

        // "votes" and "replies" here are integer counts, not nested lists.
        if (root.has("replies") && !root.isNull("replies")) {
            issue.setReplies(root.getInt("replies"));
        }

        if (root.has("poi") && !root.isNull("poi")) {
            Poi poi = PoiParser.parse(root.getJSONObject("poi"));
            issue.setPoi(poi);
        }

        return issue;
    }

}
