package fm.lele.app.model;

/**
 * An issue as MessageFragment stores it in the local issue table; it has no fields beyond those
 * of Issue.
 */
public class IssueRecord extends Issue {
}
