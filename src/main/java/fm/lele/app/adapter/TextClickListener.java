/*
 * Forwards a tap on a row's text to onTextClick, passing the IssueData that getView stored in the
 * text view's tag.
 */
package fm.lele.app.adapter;

import android.view.View;

import fm.lele.app.model.IssueData;

class TextClickListener implements View.OnClickListener {

    final IssueAdapter owner;

    TextClickListener(IssueAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            IssueData issueData = (IssueData) v.getTag();
            owner.actionListener.onTextClick(issueData);
        }
    }
}
