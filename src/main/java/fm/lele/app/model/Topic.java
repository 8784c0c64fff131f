package fm.lele.app.model;

import java.io.Serializable;

/**
 * One topic that issues can be filed under: its local row id, its id on the server (topicId), its
 * subject, when it was created, whether it is read-only, the id of the agent that runs it, and
 * whether the user has already seen it.
 */
public class Topic implements Serializable {
    private int id;
    private String topicId;
    private String subject;
    private long createdAt;
    private boolean readonly;
    private String agent;
    private boolean read;

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** The topic's name as shown between # marks, the same as getSubject(). */
    public String getName() {
        return subject;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
