package fm.lele.app.model;

/**
 * A list of records kept in memory or read back from the local tables: tips, thread members,
 * notes or replies. It is an IssueImageList, so it can go wherever one is taken.
 */
public class Items<T> extends IssueImageList<T> {
}
