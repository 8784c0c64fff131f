/*
 * Validates the reply held by an IssueDispatchTask. It then either passes IssueDetailParser's
 * result for the whole reply to onIssueLoaded or calls onError on the same handler. A missing or
 * null error, a missing issue field or any JSONException gives code -1001.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.IssueDetailParser;

class IssueParseTask implements Runnable {
	final IssueDispatchTask dispatch;

	IssueParseTask(IssueDispatchTask dispatch) {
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
					if (dispatch.response.has("issue")) {
						dispatch.handler.onIssueLoaded(IssueDetailParser.parse(dispatch.response));
					} else {
						dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
					}
				} else if(responseCode == -1){
					dispatch.handler.onError(new ApiException(-1, new JSONException("Unexpected response " + dispatch.response)));
				}
				else{
					dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
