/*
 * Receives the feature settings fetched on each tab change of MainActivity. The loaded value is
 * logged and its credits are read next to the credits stored in preferences; errors are only
 * logged with code and message.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.FeaturesResponseHandler;
import fm.lele.app.model.Feature;
import fm.lele.app.data.AppPreferences;

class MainFeatureCallback extends FeaturesResponseHandler {
    final MainActivity activity;

    MainFeatureCallback(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onFeaturesLoaded(Feature features) {
        Log.d("feature-->", features.toString());
        if (AppPreferences.getCredits(activity.preferences) < features
                .getCredits()) {
        }
    }

    @Override
    public void onError(ApiException e) {
        Log.d(MainActivity.TAG, e.getCode() + "<----->"
                + e.getMessage());
    }
}
