/*
 * Callbacks through which IssueAdapter's click listeners report taps on a row's vote buttons,
 * text, single image, grid image and place label.
 */
package fm.lele.app.adapter;

import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;

public interface IssueActionListener {

    void onUpClick(IssueData issueData);

    void onDownClick(IssueData issueData);

    void onTextClick(IssueData issueData);

    void onIssueClick(Issue issue);

    void onImageClick(Issue issue, IssueImage image);

    void onPoiClick(Poi poi);
}
