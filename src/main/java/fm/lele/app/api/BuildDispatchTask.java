/*
 * Pairs a build handler with its JSON response and, when run, passes a BuildParseTask to that
 * handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class BuildDispatchTask implements Runnable {
	final BuildResponseHandler handler;
	final JSONObject response;

	BuildDispatchTask(BuildResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new BuildParseTask(this));
	}
}
