/*
 * Pairs a faults handler with its JSON response and, when run, passes a FaultsParseTask to that
 * handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class FaultsDispatchTask implements Runnable {
	final FaultsResponseHandler handler;
	final JSONObject response;

	FaultsDispatchTask(FaultsResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new FaultsParseTask(this));
	}
}
