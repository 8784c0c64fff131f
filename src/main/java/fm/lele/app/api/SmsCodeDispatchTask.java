/*
 * Pairs an SMS-code handler with its JSON response and, when run, passes an SmsCodeParseTask to
 * that handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class SmsCodeDispatchTask implements Runnable {
	final SmsCodeResponseHandler handler;
	final JSONObject response;

	SmsCodeDispatchTask(SmsCodeResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new SmsCodeParseTask(this));
	}
}
