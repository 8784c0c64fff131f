/*
 * Pairs an issue handler with its JSON response and, when run, passes an IssueParseTask to that
 * handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class IssueDispatchTask implements Runnable {
	final IssueResponseHandler handler;
	final JSONObject response;

	IssueDispatchTask(IssueResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new IssueParseTask(this));
	}
}
