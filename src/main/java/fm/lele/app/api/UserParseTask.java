/*
 * Checks the "error" code of a user response. If the code is 0 and a "user" object is present,
 * UserCreditParser's result goes to onUserLoaded. Every other case goes to onError with code
 * -1001.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.UserCreditParser;

class UserParseTask implements Runnable {
	final UserDispatchTask dispatch;

	UserParseTask(UserDispatchTask dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		try {
			// A missing key and a JSON null are handled the same way, so getInt runs only on a
			// present, non-null value.
			if (!dispatch.response.has("error") || dispatch.response.isNull("error")) {
				dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
			} else {
				int responseCode = dispatch.response.getInt("error");
				if (responseCode == 0) {
					if (dispatch.response.has("user")) {
						dispatch.handler.onUserLoaded(UserCreditParser.parse(dispatch.response.getJSONObject("user")));
					} else {
						dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
					}
				} else{
					// The server's nonzero code is discarded. Both {"error":-1} and {"error":4}
					// produce ApiException(-1001, ...).
					dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			// A non-numeric "error" or a non-object "user" ends here, so each run still makes one
			// handler call.
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
