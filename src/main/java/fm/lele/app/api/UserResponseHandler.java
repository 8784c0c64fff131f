package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.UserCredit;

/**
 * Handler for responses that carry a user; subclasses override onUserLoaded and onError.
 */
public class UserResponseHandler extends JsonResponseHandler {

	public UserResponseHandler() {
		this("UTF-8");
	}

	public UserResponseHandler(String charset) {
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
		new Thread(new UserDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries a user
	 * 
	 * @pre response.get("error") == 0
	 * @param user
	 */
	public void onUserLoaded(UserCredit user) {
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
