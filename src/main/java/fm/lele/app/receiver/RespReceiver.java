/*
 * Receives JPush broadcasts and routes them by action. A new registration id is sent to the server
 * as the user's endpoint. A custom message is parsed from its JSON extra and may fetch notes or
 * save the unread badge. An opened notification may open the issue detail screen or fetch a topic.
 * Each onReceive first fills the shared fields that the callback classes in this package read when
 * their answers arrive. Every other action is only logged.
 */
package fm.lele.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;

import fm.lele.app.ApiClient;
import fm.lele.app.BaseApplication;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.api.DeviceRegisterResponseHandler;
import fm.lele.app.api.NotesHandler;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.api.TopicHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.data.NoteDao;
import fm.lele.app.data.TopicStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RespReceiver extends BroadcastReceiver {

	/**
	 * Log tag that the callback classes of this package share.
	 */
	static final String TAG = RespReceiver.class.getSimpleName();
	/**
	 * These fields are package-visible and refilled on every onReceive, and the callbacks made by
	 * the factory methods below read them later.
	 */
	BaseApplication app;
	ApiClient apiClient;
	Context context;
	NoteDao noteStore;
	ThreadStore threadStore;
	TopicStore topicStore;
	SharedPreferences prefs;
	NotificationManager notificationManager;
	
	private TopicHandler createTopicCallback(String topicId) {
		return new TopicReceiverCallback(this, topicId);
	}
	
	private NotesHandler createNoteCallback() {
		return new NoteReceiverCallback(this);
	}

	/**
	 * Package-visible, unlike the other factories, because NoteReceiverCallback calls it once for
	 * each note's thread request.
	 */
	final ThreadHandler createThreadCallback() {
		return new ThreadReceiverCallback(this);
	}
	
	private DeviceRegisterResponseHandler createEndpointCallback() {
		return new EndpointReceiverCallback(this);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// All fields are set before any branch runs, so a callback created in any branch sees this
		// broadcast's context and stores.
		this.context = context;
		notificationManager =(NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		app = BaseApplication.getInstance();
		prefs = app.getPreferences();
		apiClient = app.getApiClient();
		noteStore = new NoteDao(app.getDatabase());
		threadStore = new ThreadStore(app.getDatabase());
		topicStore = new TopicStore(app.getDatabase());
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String registrationID = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			// The registration id is sent as the "endpoint", with gateway "jpush", under the saved
			// token; the reply is only logged.
			RequestParams params = new RequestParams();
			params.put("gateway", "jpush");
			params.put("endpoint", registrationID);
			apiClient.putUserEndpoint(params, AppPreferences.getToken(prefs), createEndpointCallback());
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("message received--->", ""+bundle.getString(JPushInterface. EXTRA_ALERT));
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d("message received--->", ""+extra);
			// A JSONException from parsing the extra or from reading a missing field is caught
			// below and only printed, so the rest of that message is dropped.
			try {
				// "_c" holds the message type
				JSONObject jsonObject = new JSONObject(new JSONTokener(extra));
				// A message without a non-null "_c" is only logged.
				if (jsonObject.has("_c") && !jsonObject.isNull("_c")) {
					String type = jsonObject.getString("_c");
					if ("note".equals(type)) {
						int noteId = jsonObject.getInt("note");
						Log.d("note id--->", ""+noteId);
						// The cursor that is saved and sent is one below the pushed note id, e.g.
						// note 42 gives 41. NoteReceiverCallback then moves the saved cursor to
						// each received note id.
						AppPreferences.setCursor(prefs, noteId-1);
						RequestParams params = new RequestParams();
						params.put("token", AppPreferences.getToken(prefs));
						params.put("cursor", noteId-1);
						apiClient.getNotes(params, createNoteCallback());
					} else if ("issue".equals(type)) {
						// For "issue" and "topic" the value is read from the key named by the type
						// itself and is only logged in this branch.
						String issueId = jsonObject.getString(type);
						Log.d("issue id--->", issueId);
					} else if ("badge".equals(type)) {
						int badge = jsonObject.getInt(type);
						Log.d("badge--->", ""+badge);
						// The badge count is always saved, even when it is 0, but the note list is
						// told by broadcast only when it is non-zero.
						AppPreferences.setUnreadCount(prefs, badge);
						if (badge != 0) {
							Intent badgeIntent = new Intent("fm.lele.app.activity.NOTELIST_ACTION");
							badgeIntent.putExtra("badge", badge);
							context.sendBroadcast(badgeIntent);
						}
					} else if ("topic".equals(type)) {
						String topicId = jsonObject.getString(type);
						Log.d("topic id--->", topicId);
					} else {
						Log.d("extra--->", ""+jsonObject.toString());
					}
				} else {
					Log.d("extra--->", ""+jsonObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
				.equals(intent.getAction())) {
			Log.d("message received--->", ""+bundle.getString(JPushInterface. EXTRA_ALERT));
			Log.d("notice received--->", ""+bundle.getString(JPushInterface. EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
				.equals(intent.getAction())) {
			Log.d("message received--->", ""+bundle.getString(JPushInterface. EXTRA_ALERT));
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d("notice opened--->", ""+extra);
			try {
				JSONObject jsonObject = new JSONObject(new JSONTokener(extra));
				if (jsonObject.has("_c") && !jsonObject.isNull("_c")) {
					String type = jsonObject.getString("_c");
					if ("issue".equals(type)) {
						String issueId = null;
						
						// Both ids are optional. Each is put on the intent only when present and
						// non-empty, so the detail screen may get either, both or neither.
						if (jsonObject.has("issue") && !jsonObject.isNull("issue")) {
							issueId=jsonObject.getString("issue");
						}

						String replyId = null;
						if (jsonObject.has("reply") && !jsonObject.isNull("reply")) {
							replyId = jsonObject.getString("reply");
						}
						
						Intent detailIntent = new Intent(context, IssueDetailActivity.class);
						if (!TextUtils.isEmpty(issueId)) {
							detailIntent.putExtra("issue_id", issueId);
						}
						if (!TextUtils.isEmpty(replyId)) {
							detailIntent.putExtra("reply_id", replyId);
						}
						// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
						// receiver context, not from an activity.
						detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detailIntent);
					} else if ("topic".equals(type)) {
						// A missing "topic" key throws JSONException, which is caught below.
						// Otherwise the topic is fetched with empty params and the token, and
						// TopicReceiverCallback stores it and opens the topic screen.
						String topicId = jsonObject.getString(type);
						Log.d("topic id--->", topicId);
						RequestParams params = new RequestParams();
						apiClient.getTopic(params, AppPreferences.getToken(prefs), topicId, createTopicCallback(topicId));
					} else {
						Log.d("extra--->", ""+jsonObject.toString());
					}
				} else {
					Log.d("extra--->", ""+jsonObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[RespReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection state defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[RespReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[RespReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
