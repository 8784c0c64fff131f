package fm.lele.app.model;

import java.io.Serializable;

/**
 * One reply under an issue together with the viewer's vote on that reply (null when the viewer
 * has not voted on it).
 */
public class ReplyVote implements Serializable {
    private Reply reply;
    private Vote vote;

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

}
