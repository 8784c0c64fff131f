/*
 * Handles an image upload for the new place. A waiting dialog covers the request, and the returned
 * image id is stored on the activity before onImageUploaded is called. Errors show their code as a
 * toast.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.handler.ImageUploadHandler;
import fm.lele.app.g.ToastUtils;

class PoiCreateUploadCallback extends ImageUploadHandler {
    final PoiCreateActivity activity;

    PoiCreateUploadCallback(PoiCreateActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            ToastUtils.showToast(activity.getApplicationContext(),
                    e.getCode());
        }
    }

    @Override
    public void onMessage(String imageId) {
        Log.d(PoiCreateActivity.TAG + "imageId--->", imageId);
        // imageId is set first so onImageUploaded can read it.
        activity.imageId = imageId;
        activity.onImageUploaded();
    }

    @Override
    public void onRequestStart() {
        activity.showWaitingDialog(activity,
                R.string.upload_image_waiting);
    }

    @Override
    public void onRequestFinish() {
        activity.hideProgress();
    }
}
