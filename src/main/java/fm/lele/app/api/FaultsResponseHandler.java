package fm.lele.app.api;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import fm.lele.app.error.ApiException;
import fm.lele.app.model.Issue;

/**
 * Handler for fault reports; unlike the other handlers, it reads a JSON error body on HTTP
 * failure.
 */
public class FaultsResponseHandler extends JsonResponseHandler {
	
	
	public FaultsResponseHandler(){
		this("UTF-8");
	}
	
	public FaultsResponseHandler(String charset){
		super(charset);
	}	
	

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
		// Logs the status, message and raw body before reporting the status code.
		Log.d("onFailure 2 ", statusCode + "---"+  e.getMessage() + "---" + responseBody);
		onError(new ApiException(statusCode, e));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
		Log.d("onFailure 1 ", statusCode + "---"+  e.getMessage() + "---" + response);	
		// With a JSON body, the code comes from its contents: -1 for a missing "faults" or "body",
		// -2 for a server message, -1001 for a malformed body.
		if(response != null){
			if (!response.has("faults") || response.isNull("faults")) {
				onError(new ApiException(-1, new JSONException("Unexpected response " + response)));
			}
			else{
			
			try {
				JSONObject faults = response.getJSONObject("faults");
				if (!faults.has("body") || faults.isNull("body")) {
					onError(new ApiException(-1, new JSONException("Unexpected response " + response)));
				}
				else{
					
					String bodyString = faults.getString("body");				
					// The server's "body" text becomes the exception message, so onError can show
					// it with code -2.
					onError(new ApiException(-2, new JSONException(bodyString)));
					
				}
				
			} catch (JSONException e1) {
				// getJSONObject throws when "faults" is not an object, and getString can throw on
				// "body".
				onError(new ApiException(-1001, e1));
			}
			
			}
		}
		else{
			// Without a JSON body, only the HTTP status code is available.
			onError(new ApiException(statusCode,e));
		}

		
	}
	

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {  
		// Parsing starts on a fresh thread, so onSuccess returns at once.
		new Thread(new FaultsDispatchTask(this, response)).start();
	}

	/**
	 * Receives the published issue on success; empty by default.
	 */
	public void onIssuePublished(Issue issue) {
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
