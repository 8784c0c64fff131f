/*
 * Handles the topic fetched after a topic notification is opened. It stores the topic unless a
 * topic with the requested id is already saved, then opens the topic issue screen with the topic
 * as the "topic" extra. Errors are only logged.
 */
package fm.lele.app.receiver;

import android.content.Intent;
import android.util.Log;

import fm.lele.app.activity.TopicIssueActivity;
import fm.lele.app.api.TopicHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Topic;

class TopicReceiverCallback extends TopicHandler {
	
	final String topicId;
	final RespReceiver receiver;
	
	TopicReceiverCallback(RespReceiver receiver, String topicId) {
		this.receiver = receiver;
		this.topicId = topicId;
	}

	@Override
	public void handleResult(Topic topic) {
		Log.d(RespReceiver.TAG, topic.toString());
		// The lookup uses the id from the push, not the id of the returned topic.
		if (receiver.topicStore.findById(topicId) == null) {
			receiver.topicStore.insert(topic);
		}
		Intent intent = new Intent(receiver.context, TopicIssueActivity.class);
		intent.putExtra("topic", topic);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		receiver.context.startActivity(intent);
	}

	@Override
	public void handleError(ApiException exception) {
		Log.d(RespReceiver.TAG, exception.getMessage());
	}
}
