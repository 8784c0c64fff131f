/*
 * Starts TopicIssueActivity from the adapter's context when the topic span in a row's text is
 * tapped, passing the issue's topic as the "topic" extra.
 */
package fm.lele.app.adapter;

import android.content.Intent;

import fm.lele.app.activity.TopicIssueActivity;
import fm.lele.app.model.Issue;

class IssueTopicCallback implements TopicClickCallback {

    final Issue issue;
    final IssueAdapter owner;

    IssueTopicCallback(IssueAdapter owner, Issue issue) {
        this.owner = owner;
        this.issue = issue;
    }

    @Override
    public void onClick() {
        owner.context.startActivity(new Intent(owner.context, TopicIssueActivity.class).putExtra("topic", issue
            .getTopic()));
    }
}
