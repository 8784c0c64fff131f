/*
 * Pairs a user handler with its JSON response and, when run, passes a UserParseTask to that
 * handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class UserDispatchTask implements Runnable {
	final UserResponseHandler handler;
	final JSONObject response;

	UserDispatchTask(UserResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new UserParseTask(this));
	}
}
