/*
 * Reads the "error" code of a delete response. It calls onMessage with a fixed success text for 0
 * and calls onError otherwise, so each run makes one handler call.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;

class DeleteResponseParseTask implements Runnable {
	final DeleteDispatchTask dispatch;

	DeleteResponseParseTask(DeleteDispatchTask dispatch) {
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
					dispatch.handler.onMessage("删除成功");
				} else{
					// Any nonzero code is passed through as the ApiException code. For example,
					// {"error":3} produces ApiException(3, ...).
					dispatch.handler.onError(new ApiException(responseCode, new JSONException("Unexpected response "+ dispatch.response)));
				}
			}
		} catch (JSONException e) {
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
