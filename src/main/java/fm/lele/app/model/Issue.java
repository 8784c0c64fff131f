package fm.lele.app.model;

import java.io.Serializable;

/**
 * One posted issue: its id, the id of the user who posted it, when it was posted, where (lat and
 * lng), its text, attached images, topic and place, and its vote and reply counts.
 */
public class Issue implements Serializable {
    private String id;
    private String user;
    private long issuedAt;
    private double lat;
    private double lng;
    private String text;
    private IssueImageList<IssueImage> images;
    private Topic topic;
    private int votes;
    private int replies;
    private Poi poi;

    public void setIssuedAt(long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }

    public void setImages(IssueImageList<IssueImage> images) {
        this.images = images;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /** The poster's user id, the same as getUser(). */
    public String getMemberId() {
        return user;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    /** When the issue was posted, the same as getIssuedAt(). */
    public long getTime() {
        return issuedAt;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public IssueImageList<IssueImage> getImages() {
        return images;
    }

    public Topic getTopic() {
        return topic;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    /** The vote count, the same as getVotes(). */
    public int getVoteCount() {
        return votes;
    }

    /** Sets the vote count, the same as setVotes(int). */
    public void setVoteCount(int votes) {
        this.votes = votes;
    }

    /** The vote count, the same as getVotes(). */
    public int getScore() {
        return votes;
    }

    /** Sets the vote count, the same as setVotes(int). */
    public void setScore(int votes) {
        this.votes = votes;
    }

    public int getReplies() {
        return replies;
    }

    /** The reply count, the same as getReplies(). */
    public int getReplyCount() {
        return replies;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

}
