/*
 * Handles a delete request's HTTP callbacks. Both failure overloads wrap the HTTP status and cause
 * in an ApiException. A successful JSON body goes to a new thread running DeleteDispatchTask, and
 * the outcome comes back through onMessage or onError.
 */
package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;

public class DeleteResponseHandler extends JsonResponseHandler {

	public DeleteResponseHandler() {
		this("UTF-8");
	}

	public DeleteResponseHandler(String charset) {
		super(charset);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
		onError(new ApiException(statusCode, e));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		onError(new ApiException(statusCode, e));
	}
	

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		new Thread(new DeleteDispatchTask(this, response)).start();
	}

	/**
	 * Receives a fixed success text when the response's "error" is 0. It does nothing until
	 * overridden.
	 */
	public void onMessage(String msg) {

	}

	public void onError(ApiException e) {
		// override the onError to handle error
	}

}
