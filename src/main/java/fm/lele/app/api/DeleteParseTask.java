package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.json.JSONException;

class DeleteParseTask implements Runnable {
    final DeleteTask task;

    DeleteParseTask(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                int error = task.response.getInt("error");
                if (error == 0) {
                    task.handler.onDeleted("操作成功");
                } else {
                    task.handler.onDeleteError(new ApiException(error,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onDeleteError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onDeleteError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
