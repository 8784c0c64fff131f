/*
 * Turns a tap on a cell of an issue's image grid into an onImageClick call that carries the Issue
 * and the IssueImage read from that cell.
 */
package fm.lele.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueImage;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final IssueAdapter owner;

    GridItemClickListener(IssueAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cell is looked up by position among the grid's current children. Its R.id.tag_1 and
        // R.id.tag_2 tags must hold an Issue and an IssueImage, or the casts below throw.
        View v = parent.getChildAt(position);

        Issue issue = (Issue) v.getTag(R.id.tag_1);
        IssueImage image = (IssueImage) v.getTag(R.id.tag_2);
        if (owner.actionListener != null) {
            owner.actionListener.onImageClick(issue, image);
        }
    }
}
