/*
 * Reads the "error" code of a device-register response. It calls onMessage with a fixed
 * confirmation for 0 and calls onError for everything else, so each run makes one handler call.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;

class DeviceRegisterParseTask implements Runnable {
	final DeviceRegisterDispatchTask dispatch;

	DeviceRegisterParseTask(DeviceRegisterDispatchTask dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		try {
			if (!dispatch.response.has("error") || dispatch.response.isNull("error")) {
				dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
			} else {
				int responseCode = dispatch.response.getInt("error");
				if (responseCode == 0) {
					dispatch.handler.onMessage("device id register ok");
				} else if (responseCode == -1) {
					dispatch.handler.onError(new ApiException(-1, new JSONException("Unexpected response " + dispatch.response)));
				} else {
					dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
