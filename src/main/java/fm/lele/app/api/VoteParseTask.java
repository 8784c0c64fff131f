/*
 * Reads a VoteTask's reply. A non-null error of 0 passes the id field to onVoted, and an error of
 * -1 gives onVoteError code -1. Any other error value, a missing or null error, or a JSONException
 * gives code -1001.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.json.JSONException;

class VoteParseTask implements Runnable {
    final VoteTask task;

    VoteParseTask(VoteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // getString throws when id is absent, so such a reply reaches the catch as
                    // -1001 rather than onVoted.
                    task.handler.onVoted(task.response.getString("id"));
                } else if (error == -1) {
                    task.handler.onVoteError(new ApiException(-1,
                            new JSONException("Unexpected response "
                                    + task.response)));
                } else {
                    task.handler.onVoteError(new ApiException(-1001,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onVoteError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onVoteError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
