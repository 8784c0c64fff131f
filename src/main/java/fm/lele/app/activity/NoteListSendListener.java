/*
 * When send is tapped, sends the typed text as a note to the current thread, with the reply
 * handled by the activity's message callback. Empty input only shows a toast.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;

import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class NoteListSendListener implements View.OnClickListener {
    final NoteListActivity activity;

    NoteListSendListener(NoteListActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.messageInput.getText())) {
            RequestParams params = new RequestParams();
            params.put("body", activity.messageInput.getText()
                    .toString());
            // A non-empty threadId takes priority; otherwise the id comes from thread, which must
            // then be set.
            activity.apiClient.postThreadNote(params, AppPreferences.getToken(activity.preferences),
                    !TextUtils.isEmpty(activity.threadId) ? activity.threadId : activity.thread.getThreadId(),
                    activity.createMessageCallback());
        } else {
            ToastUtils.showMessage(
                    activity.getApplicationContext(),
                    "消息不能为空");
        }
    }
}
