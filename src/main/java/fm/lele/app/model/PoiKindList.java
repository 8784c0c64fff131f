package fm.lele.app.model;

/**
 * A list of point-of-interest kinds.
 */
public class PoiKindList extends IssueImageList<PoiKind> {
}
