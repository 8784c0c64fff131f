/*
 * Applies the unread reply count to MainActivity. It stores the count in preferences, shows the
 * badge with the number when it is positive or hides it at zero or below, and refreshes the
 * message fragment if one exists. Errors are only logged.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import fm.lele.app.error.ApiException;
import fm.lele.app.fragment.MessageFragment;
import fm.lele.app.api.ReplyCountHandler;
import fm.lele.app.data.AppPreferences;

class MainUnreadCallback extends ReplyCountHandler {
    final MainActivity activity;

    MainUnreadCallback(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleError(ApiException e) {
        Log.d(MainActivity.TAG, e.getCode() + "<----->" + e
                .getMessage());
    }

    @Override
    public void handleReplyCount(int count) {
        // Stored so MainTabChangeListener can read the count when the message tab is picked.
        AppPreferences.setUnreadCount(activity.preferences, count);
        if (count > 0) {
            activity.badgeView.setVisibility(View.VISIBLE);
            activity.badgeText.setText(count + "");
        } else {
            activity.badgeView.setVisibility(View.INVISIBLE);
        }
        // The fragment is looked up by the title string at tabTitleIds[1]; null means no fragment
        // is registered under that tag.
        MessageFragment fragment = (MessageFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(
                        activity.getResources().getString(activity.tabTitleIds[1]));
        if (fragment != null) {
            fragment.refresh();
        }
    }
}
