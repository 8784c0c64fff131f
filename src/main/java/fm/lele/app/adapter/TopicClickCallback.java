/*
 * The single action a TopicClickSpan runs when tapped; IssueTopicCallback implements it.
 */
package fm.lele.app.adapter;

interface TopicClickCallback {

    void onClick();

}
