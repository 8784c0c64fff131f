package fm.lele.app.model;

import java.io.Serializable;

/**
 * One private message (note) in a note thread: its local row id, its id on the server, the thread
 * and sender ids, its text (body), when it was sent, whether it has been read, and whether the
 * chat list shows its time above it.
 */
public class Note implements Serializable {
    private int id;
    private int noteId;
    private String threadId;
    private String senderId;
    private String body;
    private long createdAt;
    private boolean readState;
    private boolean timeShowState;

    public void setId(int id) {
        this.id = id;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isReadState() {
        return readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public boolean isTimeShowState() {
        return timeShowState;
    }

    public void setTimeShowState(boolean timeShowState) {
        this.timeShowState = timeShowState;
    }

}
