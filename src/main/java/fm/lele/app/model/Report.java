package fm.lele.app.model;

/**
 * The viewer's report on an issue or on one of its replies: the issue id and reporter's user id
 * (kept in the Reply fields it shares), the reported reply's id, and when the report was made.
 * It is a Reply so that an issue detail can hold it where a reply-shaped record is expected.
 */
public class Report extends Reply {
    private String reply;
    private long reportedAt;

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReportedAt(long reportedAt) {
        this.reportedAt = reportedAt;
    }

}
