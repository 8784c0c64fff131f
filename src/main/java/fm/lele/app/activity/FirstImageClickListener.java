/*
 * Opens the full-size image viewer when this view is tapped, passing the issue's whole image list
 * with position 0, so the first image is shown.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

import fm.lele.app.model.Issue;

class FirstImageClickListener implements View.OnClickListener {
    final IssueDetailActivity activity;
    final Issue gallery;

    FirstImageClickListener(IssueDetailActivity activity, Issue gallery)  {
        this.activity = activity;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                OriginalImageActivity.class).putExtra(
                "pics", gallery.getImages()).putExtra(
                "position", 0));
    }
}
