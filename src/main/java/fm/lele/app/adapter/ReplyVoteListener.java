/*
 * Receives a row's ReplyVote when that row's up or down button is clicked.
 */
package fm.lele.app.adapter;

import fm.lele.app.model.ReplyVote;

public interface ReplyVoteListener {
    void onUp(ReplyVote replyVote);
    void onDown(ReplyVote replyVote);
}
