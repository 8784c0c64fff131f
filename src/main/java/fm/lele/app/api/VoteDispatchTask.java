/*
 * Pairs a vote handler with its JSON response and, when run, passes a VoteResponseParseTask to
 * that handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class VoteDispatchTask implements Runnable {
	final VoteResponseHandler handler;
	final JSONObject response;

	VoteDispatchTask(VoteResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new VoteResponseParseTask(this));
	}
}
