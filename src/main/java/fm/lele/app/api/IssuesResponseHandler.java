package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

/**
 * Handler for responses that carry a list of issues; subclasses override onIssuesLoaded and
 * onError.
 */
public class IssuesResponseHandler extends JsonResponseHandler {
	
	
	public IssuesResponseHandler(){
		this("UTF-8");
	}
	
	public IssuesResponseHandler(String charset){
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
		new Thread(new IssuesDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries the issues
	 * 
	 * @pre response.get("error") == 0
	 * @param issueimages
	 */
	public void onIssuesLoaded(IssueImageList issueimages) {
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

	@Override
	public void onFinish() {
		onLoadFinished();
	}

	/**
	 * called when the request has ended, whether it succeeded or not
	 */
	public void onLoadFinished() {
		// override to your own need
	}

}
