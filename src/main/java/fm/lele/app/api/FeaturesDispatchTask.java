/*
 * Pairs a features handler with its JSON response and, when run, passes a FeaturesParseTask to
 * that handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class FeaturesDispatchTask implements Runnable {
	final FeaturesResponseHandler handler;
	final JSONObject response;

	FeaturesDispatchTask(FeaturesResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new FeaturesParseTask(this));
	}
}
