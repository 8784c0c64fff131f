/*
 * Closes the full-size image screen when the adapter fires its action callback.
 */
package fm.lele.app.activity;

import fm.lele.app.adapter.ActionCallback;

class OriginalImageFinishListener implements ActionCallback {
    final OriginalImageActivity activity;

    OriginalImageFinishListener(OriginalImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
