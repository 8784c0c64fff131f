package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;

/**
 * Handler for responses that carry a single issue; subclasses override onIssueLoaded and onError.
 */
public class IssueResponseHandler extends JsonResponseHandler {

	public IssueResponseHandler() {
		this("UTF-8");
	}

	public IssueResponseHandler(String charset) {
		super(charset);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
		// HTTP failures report the HTTP status code itself as the ApiException code.
		onError(new ApiException(statusCode, e));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		onError(new ApiException(statusCode, e));
	}
	

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Parsing starts on a fresh thread, so onSuccess returns at once.
		new Thread(new IssueDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries an issue
	 * 
	 * @pre response.get("error") == 0
	 * @param issueData
	 */
	public void onIssueLoaded(IssueData issueData) {
		// override to your own need
	}

	/**
	 * called when the request fails or its response can not be used
	 * 
	 * @param e
	 */
	public void onError(ApiException e) {
		// override the onError to handle error
	}

}
