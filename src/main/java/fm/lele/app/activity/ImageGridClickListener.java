/*
 * Opens the full-size image viewer from a grid of the issue's images, starting at the tapped cell.
 * This relies on the grid showing the images in the same order as the issue's list.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.model.Issue;

class ImageGridClickListener implements AdapterView.OnItemClickListener {
    final IssueDetailActivity activity;
    final Issue gallery;

    ImageGridClickListener(IssueDetailActivity activity, Issue gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        activity.startActivity(new Intent(activity,
                OriginalImageActivity.class).putExtra(
                "pics", gallery.getImages()).putExtra(
                "position", position));
    }
}
