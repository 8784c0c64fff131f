/*
 * Reads the "error" code of an SMS-code response. It calls onMessage with a fixed notice for 0.
 * Otherwise it calls onError with an ApiException whose code is remapped for -1 and -2 and passed
 * through for other values.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;

class SmsCodeParseTask implements Runnable {
	final SmsCodeDispatchTask dispatch;

	SmsCodeParseTask(SmsCodeDispatchTask dispatch) {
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
					dispatch.handler.onMessage("短信验证码已发送，请注意查收！");
				} else if (responseCode == -1) {
					dispatch.handler.onError(new ApiException(-4, new JSONException("error response " + dispatch.response)));
				} else if (responseCode == -2) {
					dispatch.handler.onError(new ApiException(-5, new JSONException("error response " + dispatch.response)));
				} else{
					dispatch.handler.onError(new ApiException(responseCode, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
