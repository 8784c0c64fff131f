/*
 * When run, sends MSG_CHECK_SIGN to the launcher's handler so LauncherHandler decides between the
 * sign-in layout and MainActivity.
 */
package fm.lele.app.activity;

import android.os.Message;

class LauncherMessageThread extends Thread {
    final LauncherActivity activity;
    LauncherMessageThread(LauncherActivity activity_){
        activity=activity_;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = LauncherActivity.MSG_CHECK_SIGN;
        activity.handler.sendMessage(msg);
    }
}
