package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Build;

/**
 * Handler for responses that carry a build; subclasses override onBuildLoaded and onError.
 */
public class BuildResponseHandler extends JsonResponseHandler {

	public BuildResponseHandler() {
		this("UTF-8");
	}

	public BuildResponseHandler(String charset) {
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
		new Thread(new BuildDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries a build
	 * 
	 * @pre response.get("error") == 0
	 * @param build
	 */
	public void onBuildLoaded(Build build) {
		// override to your own need
	}

	/**
	 * Called when the request fails or its response cannot be used; subclasses override it.
	 */
	public void onError(ApiException e) {
		// override the onError to handle error
	}

}
