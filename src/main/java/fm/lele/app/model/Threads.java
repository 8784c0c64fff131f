package fm.lele.app.model;

import java.io.Serializable;

/**
 * A note thread: its id and its members (null when the answer listed none).
 */
public class Threads implements Serializable {
    private String threadId;
    private Items<Thread> members;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public Items<Thread> getMembers() {
        return members;
    }

    public void setMembers(Items<Thread> members) {
        this.members = members;
    }

}
