/*
 * Forwards a tap on an issue's single image to the adapter's action listener as onIssueClick,
 * using the Issue stored in the view's tag.
 */
package fm.lele.app.adapter;

import android.view.View;

import fm.lele.app.model.Issue;

class IssueClickListener implements View.OnClickListener {

    final IssueAdapter owner;

    IssueClickListener(IssueAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            Issue issue = (Issue) v.getTag();
            owner.actionListener.onIssueClick(issue);
        }
    }
}
