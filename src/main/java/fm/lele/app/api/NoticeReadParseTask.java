/*
 * Decides between onNoticeRead and onNoticeReadError for a NoticeReadTask's reply using only its
 * error field; no other field is read.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.json.JSONException;

class NoticeReadParseTask implements Runnable {
    final NoticeReadTask task;

    NoticeReadParseTask(NoticeReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    // The message is a fixed literal, so it is the same for every successful
                    // reply.
                    task.handler.onNoticeRead("操作成功");
                } else {
                    // The server's own error value becomes the code, e.g. error 3 yields code 3,
                    // unlike the fixed codes of the other parse tasks.
                    task.handler.onNoticeReadError(new ApiException(error,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onNoticeReadError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onNoticeReadError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
