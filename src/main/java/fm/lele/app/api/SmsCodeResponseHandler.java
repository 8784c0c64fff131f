/*
 * Handles an SMS-code request's HTTP callbacks. Both failure overloads wrap the HTTP status and
 * cause in an ApiException. A successful JSON body goes to a new thread running
 * SmsCodeDispatchTask, which leads to onMessage or onError.
 */
package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;

public class SmsCodeResponseHandler extends JsonResponseHandler {

	public SmsCodeResponseHandler() {
		this("UTF-8");
	}

	public SmsCodeResponseHandler(String charset) {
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
		new Thread(new SmsCodeDispatchTask(this, response)).start();
	}

	/**
	 * Receives the fixed sent notice when "error" is 0. It is empty until overridden.
	 */
	public void onMessage(String msg) {

	}

	public void onError(ApiException e) {
		// override the onError to handle error
	}

}
