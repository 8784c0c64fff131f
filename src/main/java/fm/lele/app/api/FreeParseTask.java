/*
 * Checks a FreeTask's stored reply and ends in one call on its FreeHandler. Success needs a
 * non-null error equal to 0 and a non-null free field, whose boolean goes to onFree. Every other
 * shape becomes onFreeError carrying code -1 or -1001.
 */
package fm.lele.app.api;

import fm.lele.app.error.ApiException;

import org.json.JSONException;

class FreeParseTask implements Runnable {
    final FreeTask task;

    FreeParseTask(FreeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.response.has("error") && !task.response.isNull("error")) {
                // getInt also accepts a numeric string such as "0"; any other value throws, and
                // the catch reports it as -1001.
                int error = task.response.getInt("error");
                if (error == 0) {
                    if (task.response.has("free") && !task.response.isNull("free")) {
                        boolean free = task.response.getBoolean("free");
                        task.handler.onFree(free);
                    } else {
                        task.handler.onFreeError(new ApiException(
                                -1001,
                                new JSONException("Unexpected response "
                                        + task.response)));
                    }
                } else {
                    // A non-zero server error gets code -1, which keeps it separate from the -1001
                    // used for malformed replies.
                    task.handler.onFreeError(new ApiException(-1,
                            new JSONException("Unexpected response "
                                    + task.response)));
                }
            } else {
                task.handler.onFreeError(new ApiException(-1001,
                        new JSONException("Unexpected response "
                                + task.response)));
            }
        } catch (JSONException e) {
            task.handler.onFreeError(new ApiException(-1001, e));
            e.printStackTrace();
        }
    }
}
