package fm.lele.app.model;

import java.io.Serializable;

/**
 * A row of an issue list as HotIssueFragment names it. It holds nothing itself; every row is an
 * IssueData, which extends this class, so a row cast to IssueItem can still be sent to the issue
 * screen and read back there as IssueData.
 */
public class IssueItem implements Serializable {
}
