/*
 * Stores the threads returned for a note's thread request in the RespReceiver's threadStore,
 * creating that store from the app database if the field is null; errors are only logged.
 */
package fm.lele.app.receiver;

import android.util.Log;

import fm.lele.app.api.ThreadHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.model.Thread;
import fm.lele.app.model.Threads;

class ThreadReceiverCallback extends ThreadHandler {
	
	final RespReceiver receiver;

	ThreadReceiverCallback(RespReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleResult(Threads threads) {
		Log.d(RespReceiver.TAG, threads.toString());
		// Members are inserted in order, and an empty member list stores nothing.
		for (Thread  thread: threads.getMembers()) {
			if (receiver.threadStore == null) {
				receiver.threadStore = new ThreadStore(receiver.app.getDatabase());
			}
			receiver.threadStore.insert(thread);
		}
	}

	@Override
	public void handleError(ApiException exception) {
		Log.d(RespReceiver.TAG, exception.getMessage());
	}
}
