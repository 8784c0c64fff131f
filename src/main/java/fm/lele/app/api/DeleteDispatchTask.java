/*
 * Pairs a delete handler with its JSON response and, when run, passes a DeleteResponseParseTask to
 * that handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class DeleteDispatchTask implements Runnable {
	final DeleteResponseHandler handler;
	final JSONObject response;

	DeleteDispatchTask(DeleteResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new DeleteResponseParseTask(this));
	}
}
