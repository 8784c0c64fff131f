package fm.lele.app.model;

/**
 * One member of a note thread: its local row id, the thread id, the member's user id and avatar
 * id (from Participant), what brought the member in (referer), and when the member joined.
 */
public class Thread extends Participant {
    private int id;
    private String threadId;
    private String referer;
    private long joinedInAt;

    public void setId(int id) {
        this.id = id;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public long getJoinedInAt() {
        return joinedInAt;
    }

    public void setJoinedInAt(long joinedInAt) {
        this.joinedInAt = joinedInAt;
    }

}
