/*
 * Checks the "error" code of an issues response. On success it passes IssueListParser's result to
 * onIssuesLoaded. Otherwise it sends onError an ApiException whose code is either -1001 or the
 * server's own nonzero code.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.IssueListParser;

class IssuesParseTask implements Runnable {
	final IssuesDispatchTask dispatch;

	IssuesParseTask(IssuesDispatchTask dispatch) {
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
					// Only the presence of "issues" is checked here. IssueListParser receives the
					// whole response object, not just that field.
					if (dispatch.response.has("issues")) {
						dispatch.handler.onIssuesLoaded(IssueListParser.parse(dispatch.response));
					} else {
						dispatch.handler.onError(new ApiException(-1001, new JSONException("Unexpected response " + dispatch.response)));
					}
				} else{
					// A nonzero server code is kept as the exception code. For example,
					// {"error":-7} produces ApiException(-7, ...).
					dispatch.handler.onError(new ApiException(responseCode, new JSONException("Unexpected response " + dispatch.response)));
				}
			}
		} catch (JSONException e) {
			dispatch.handler.onError(new ApiException(-1001, e));		
			e.printStackTrace();
		}

	}

}
