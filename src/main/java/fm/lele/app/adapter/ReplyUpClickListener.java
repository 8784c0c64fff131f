/*
 * Sends an up click to the owner's ReplyVoteListener, passing the ReplyVote stored in the clicked
 * view's tag; it does nothing while the listener is null.
 */
package fm.lele.app.adapter;

import android.view.View;

import fm.lele.app.model.ReplyVote;

class ReplyUpClickListener implements View.OnClickListener {
    final ReplyAdapter owner;

    ReplyUpClickListener(ReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.voteListener != null) {
            ReplyVote replyVote = (ReplyVote) v.getTag();
            owner.voteListener.onUp(replyVote);
        }
    }
}
