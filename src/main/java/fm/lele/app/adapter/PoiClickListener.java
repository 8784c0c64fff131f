/*
 * Forwards a tap on a row's place label to onPoiClick, taking the Poi from the IssueData that
 * getView stored in the label's tag.
 */
package fm.lele.app.adapter;

import android.view.View;

import fm.lele.app.model.IssueData;

class PoiClickListener implements View.OnClickListener {

    final IssueAdapter owner;

    PoiClickListener(IssueAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            IssueData issueData = (IssueData) v.getTag();
            owner.actionListener.onPoiClick(issueData.getIssue().getPoi());
        }
    }
}
