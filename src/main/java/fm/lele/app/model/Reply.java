package fm.lele.app.model;

import java.io.Serializable;

/**
 * One reply to an issue: its id, the id of the issue it answers, the replier's user id and avatar
 * id, when it was sent, its text (body) and its vote count.
 */
public class Reply implements Serializable {
    private String id;
    private String issue;
    private String user;
    private String avatar;
    private long repliedAt;
    private String body;
    private int votes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /** The replier's user id, the same as getUser(). */
    public String getUserId() {
        return user;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getRepliedAt() {
        return repliedAt;
    }

    public void setRepliedAt(long repliedAt) {
        this.repliedAt = repliedAt;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** The reply's text, the same as getBody(). */
    public String getContent() {
        return body;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

}
