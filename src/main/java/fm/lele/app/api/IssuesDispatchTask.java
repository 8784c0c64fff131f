/*
 * Pairs an issues handler with its JSON response and, when run, passes an IssuesParseTask to that
 * handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class IssuesDispatchTask implements Runnable {
	final IssuesResponseHandler handler;
	final JSONObject response;

	IssuesDispatchTask(IssuesResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new IssuesParseTask(this));
	}
}
