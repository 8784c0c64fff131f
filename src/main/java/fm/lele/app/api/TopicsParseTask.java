/*
 * Interprets a topics response held by a ContentFetchTask. Its json field is read for the "error"
 * code. If the code is 0 and "topics" is present, the result of TopicListParser goes to
 * handleResult on that task's handler. Every other case goes to handleError.
 */
package fm.lele.app.api;

import org.json.JSONException;

import fm.lele.app.error.ApiException;
import fm.lele.app.json.TopicListParser;

class TopicsParseTask implements Runnable {

	/**
	 * The fetch task supplies both the JSON to read and the handler that receives the single
	 * result or error.
	 */
	final ContentFetchTask context;

	TopicsParseTask(ContentFetchTask task) {
		this.context = task;
	}

	@Override
	public void run() {
		try {
			if (!context.json.has("error") || context.json.isNull("error")) {
				context.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + context.json)));
			} else {
				int responseCode = context.json.getInt("error");
				if (responseCode == 0) {
					if (context.json.has("topics")) {
						// TopicListParser receives the whole response, not just the "topics"
						// value.
						context.handler.handleResult(TopicListParser.parse(context.json));
					} else {
						context.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + context.json)));
					}
				} else if (responseCode == -1) {
					// -1 keeps its own code. Any other nonzero value, such as 5, is reported as
					// -1001.
					context.handler.handleError(new ApiException(-1, new JSONException("Unexpected response " + context.json)));
				} else {
					context.handler.handleError(new ApiException(-1001, new JSONException("Unexpected response " + context.json)));
				}
			}
		} catch (JSONException e) {
			context.handler.handleError(new ApiException(-1001, e));
			e.printStackTrace();
		}

	}

}
