package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Feature;

/**
 * Handler for responses that carry features; subclasses override onFeaturesLoaded and onError.
 */
public class FeaturesResponseHandler extends JsonResponseHandler {

	public FeaturesResponseHandler() {
		this("UTF-8");
	}

	public FeaturesResponseHandler(String charset) {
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
		new Thread(new FeaturesDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries the features
	 * 
	 * @pre response.get("error") == 0
	 * @param feature
	 */
	public void onFeaturesLoaded(Feature feature) {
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
