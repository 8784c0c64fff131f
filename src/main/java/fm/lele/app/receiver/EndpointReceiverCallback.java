/*
 * Receives the reply to the device endpoint registration that RespReceiver sends, and only writes
 * the error or message text to the log under the receiver's tag.
 */
package fm.lele.app.receiver;

import android.util.Log;

import fm.lele.app.api.DeviceRegisterResponseHandler;
import fm.lele.app.error.ApiException;

class EndpointReceiverCallback extends DeviceRegisterResponseHandler {
	
	final RespReceiver receiver;

	EndpointReceiverCallback(RespReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onError(ApiException exception) {
		Log.d(RespReceiver.TAG, exception.getMessage());
	}

	@Override
	public void onMessage(String message) {
		Log.d(RespReceiver.TAG, message);
	}
}
