/*
 * Checks the "error" code of a build response and makes one handler call: a Build parsed by
 * AppVersionParser goes to onBuildLoaded, and any other outcome goes to onError as an
 * ApiException.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.AppVersionParser;

class BuildParseTask implements Runnable {
	final BuildDispatchTask dispatch;

	BuildParseTask(BuildDispatchTask dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		try {
			// A missing key and a JSON null are handled the same way, so {"error":null} fails with
			// -1001 before getInt runs.
			if (!dispatch.response.has("error") || dispatch.response.isNull("error")) {
				dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
			} else {
				int responseCode = dispatch.response.getInt("error");
				if (responseCode == 0) {
					if (dispatch.response.has("build")) {
						dispatch.handler.onBuildLoaded(AppVersionParser.parse(dispatch.response.getJSONObject("build")));
					} else {
						// Code 0 without a "build" key reports -1, not the -1001 that the other
						// failure branches use.
						dispatch.handler.onError(new ApiException(-1, new JSONException("Unexpected response " + dispatch.response)));
					}
				} else{
					dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			// A non-numeric "error" or a "build" value that is not an object ends here and is
			// reported as -1001.
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
