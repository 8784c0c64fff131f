package fm.lele.app.activity;

import android.os.Message;

/**
 * Sends MSG_CHECK_SIGN through the launcher handler reached via the token callback.
 */
class LauncherDelayedMessageThread extends Thread {
    final LauncherTokenCallback callback;
    LauncherDelayedMessageThread(LauncherTokenCallback callback_){
        callback=callback_;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = LauncherActivity.MSG_CHECK_SIGN;
        callback.activity.handler.sendMessage(msg);
    }
}
