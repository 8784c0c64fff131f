package fm.lele.app.model;

import java.io.Serializable;

/**
 * The answer to a request for the replies the user has received: the replies themselves and the
 * issues they answer. Either list is null when the answer had none.
 */
public class ReplyIssue implements Serializable {
    private IssueImageList<Reply> replys;
    private IssueImageList<Issue> issues;

    public void setReplys(IssueImageList<Reply> replys) {
        this.replys = replys;
    }

    public void setIssues(IssueImageList<Issue> issues) {
        this.issues = issues;
    }

    public IssueImageList<Reply> getReplys() {
        return replys;
    }

    public IssueImageList<Issue> getIssues() {
        return issues;
    }

}
