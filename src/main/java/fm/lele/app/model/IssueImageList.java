package fm.lele.app.model;

import java.util.ArrayList;

/**
 * The app's general list of model objects. Despite its name it holds whichever element type the
 * parser or store that built it puts in: images of an issue, issues, issue details, replies, reply
 * votes, notes, pins, points of interest, kinds or topics. Callers mostly use it raw and cast each
 * element.
 */
public class IssueImageList<T> extends ArrayList<T> {
}
