/*
 * Reacts to tab switches in MainActivity. Every switch refetches the user's credits and feature
 * settings with the stored token, then sets the title text for the chosen tab. The tab that maps
 * to tabTitleIds[1] also either shows tab 2 when unread replies are counted or hides the badge.
 */
package fm.lele.app.activity;

import android.view.View;
import android.widget.TabHost;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onTabChanged(String tabName) {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(activity.preferences));
        // Both requests reuse one params object holding only the token.
        activity.apiClient.getUser(params, activity.createTitleCallback());
        activity.apiClient.getFeatures(params, activity.createFeatureCallback());
        // Tab names map to title slots out of order: main_tab_1 to 0, main_tab_3 to 1, main_tab_2
        // to 2, and any other tab to 3.
        if (tabName.equals(activity.getResources().getString(
                R.string.main_tab_1))) {
            activity.titleView.setText(activity.getResources().getString(
                    activity.tabTitleIds[0]));
        } else if (tabName.equals(activity.getResources().getString(
                R.string.main_tab_3))) {
            activity.titleView.setText(activity.getResources().getString(
                    activity.tabTitleIds[1]));
            if (AppPreferences.getUnreadCount(activity.preferences) > 0) {
                activity.showTab(2);
            } else {
                activity.badgeView.setVisibility(View.INVISIBLE);
            }
        } else if (tabName.equals(activity.getResources().getString(
                R.string.main_tab_2))) {
            activity.titleView.setText(activity.getResources().getString(
                    activity.tabTitleIds[2]));
        } else {
            activity.titleView.setText(activity.getResources().getString(
                    activity.tabTitleIds[3]));
        }
    }
}
