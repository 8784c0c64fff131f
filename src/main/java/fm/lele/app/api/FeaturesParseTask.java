/*
 * Checks the "error" code of a features response. If the code is 0 and a "features" object is
 * present, CreditParser's result goes to onFeaturesLoaded. Every other case goes to onError with
 * code -1001.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.CreditParser;

class FeaturesParseTask implements Runnable {
	final FeaturesDispatchTask dispatch;

	FeaturesParseTask(FeaturesDispatchTask dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		try {
			// A missing key and a JSON null are handled the same way, so getInt never sees a null
			// "error".
			if (!dispatch.response.has("error") || dispatch.response.isNull("error")) {
				dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
			} else {
				int responseCode = dispatch.response.getInt("error");
				if (responseCode == 0) {
					// has() accepts any value type. A non-object "features" passes this check,
					// then makes getJSONObject throw, which the catch reports as -1001.
					if (dispatch.response.has("features")) {
						dispatch.handler.onFeaturesLoaded(CreditParser.parse(dispatch.response.getJSONObject("features")));
					} else {
						dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
					}
				} else{
					dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			// Also covers a non-numeric "error" value, so each run still makes one handler call.
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
