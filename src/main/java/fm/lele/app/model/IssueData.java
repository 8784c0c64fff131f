package fm.lele.app.model;

/**
 * One issue as a list row or the issue screen shows it: the issue, the poster's avatar id, the
 * viewer's vote on it, the viewer's report on it, and its replies, each paired with the viewer's
 * vote on that reply (ReplyVote). Any part may be null.
 */
public class IssueData extends IssueItem {
    private String avatar;
    private Issue issue;
    private Vote vote;
    private Reply report;
    private IssueImageList<ReplyVote> replyVotes;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    public Issue getIssue() {
        return issue;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    /**
     * The viewer's report on this issue, or null when the viewer has not reported it; the issue
     * screen offers a private chat instead of a report once this is set.
     */
    public Reply getChat() {
        return report;
    }

    public IssueImageList<ReplyVote> getReplies() {
        return replyVotes;
    }

    /** The same list as getReplies(). */
    public IssueImageList<ReplyVote> getReplyVotes() {
        return replyVotes;
    }

    public void setReplyVotes(IssueImageList<ReplyVote> replyVotes) {
        this.replyVotes = replyVotes;
    }

}
