package fm.lele.app.handler;

import fm.lele.app.api.VoteHandler;
import fm.lele.app.error.ApiException;

/**
 * Handler for an image upload. VoteHandler already parses the upload's answer ({"error":0,"id":..})
 * into the new image's id; this passes it to onMessage, errors to onError, and the request's start
 * and finish to onRequestStart/onRequestFinish. All default to doing nothing.
 */
public class ImageUploadHandler extends VoteHandler {

    @Override
    public void onVoted(String imageId) {
        onMessage(imageId);
    }

    @Override
    public void onVoteError(ApiException e) {
        onError(e);
    }

    @Override
    public void onStart() {
        onRequestStart();
    }

    @Override
    public void onFinish() {
        onRequestFinish();
    }

    public void onMessage(String imageId) {
    }

    public void onError(ApiException e) {
    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }
}
