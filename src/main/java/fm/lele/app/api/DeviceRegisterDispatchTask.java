/*
 * Pairs a device-register handler with its JSON response and, when run, passes a
 * DeviceRegisterParseTask to that handler's postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class DeviceRegisterDispatchTask implements Runnable {
	final DeviceRegisterResponseHandler handler;
	final JSONObject response;

	DeviceRegisterDispatchTask(DeviceRegisterResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.postRunnable(new DeviceRegisterParseTask(this));
	}
}
