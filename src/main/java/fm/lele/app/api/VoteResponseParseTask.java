/*
 * Checks the "error" code of a vote response. Codes 0 and 1 both count as success and need a
 * "vote" object, which VoteParser turns into the value passed to onVoteLoaded. Code -1 keeps its
 * own code in onError, and every other case is reported as -1001. Each run makes one handler call.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.VoteParser;

class VoteResponseParseTask implements Runnable {
	final VoteDispatchTask dispatch;

	VoteResponseParseTask(VoteDispatchTask dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		try {
			// A missing key and a JSON null are handled the same way and are reported as -1001
			// before getInt runs.
			if (!dispatch.response.has("error") || dispatch.response.isNull("error")) {
				dispatch.handler.onError(new ApiException(-1001,new JSONException("Unexpected response " + dispatch.response)));
			} else {
				int responseCode = dispatch.response.getInt("error");
				// A response such as {"error":0,"vote":{...}} reaches onVoteLoaded. Without the
				// "vote" key it falls to onError with -1001.
				if (responseCode == 0) {
					if (dispatch.response.has("vote")) {
						dispatch.handler.onVoteLoaded(VoteParser.parse(dispatch.response.getJSONObject("vote")));
					} else {
						dispatch.handler.onError(new ApiException(-1001,new JSONException("Unexpected response " + dispatch.response)));
					}
				} else if (responseCode == 1) {
					if (dispatch.response.has("vote")) {
						dispatch.handler.onVoteLoaded(VoteParser.parse(dispatch.response.getJSONObject("vote")));
					} else {
						dispatch.handler.onError(new ApiException(-1001,new JSONException("Unexpected response " + dispatch.response)));
					}
				} else if(responseCode == -1){
					dispatch.handler.onError(new ApiException(-1,new JSONException("Unexpected response " + dispatch.response)));
				}
				else{
					dispatch.handler.onError(new ApiException(-1001,new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			// A non-numeric "error" or a non-object "vote" ends here and is reported as -1001.
			dispatch.handler.onError(new ApiException(-1001,e));		
			e.printStackTrace();
		}

	}

}
