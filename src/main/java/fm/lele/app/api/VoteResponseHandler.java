package fm.lele.app.api;

import org.apache.http.Header;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Vote;

/**
 * Handler for responses that carry a vote; subclasses override onVoteLoaded and onError.
 */
public class VoteResponseHandler extends JsonResponseHandler {

	public VoteResponseHandler() {
		this("UTF-8");
	}

	public VoteResponseHandler(String charset) {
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
		new Thread(new VoteDispatchTask(this, response)).start();
	}

	/**
	 * called when the response carries a vote
	 * 
	 * @pre response.get("error") == 0 || response.get("error") == 1
	 * @param vote
	 */
	public void onVoteLoaded(Vote vote) {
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
