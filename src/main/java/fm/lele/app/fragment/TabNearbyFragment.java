/*
 * Hosts a tabbed ViewPager of issue lists with a styled tab strip and sets up the action bar. Once
 * the activity is created, it requests the current user with the stored token and passes the reply
 * to a NearbyTitleCallback bound to this fragment. A RefreshReceiver, made in onAttach, is
 * registered in onCreateView for the ISSUEPUBLIC action and unregistered in onDestroyView; it
 * refreshes the newIssueFragment and hotIssueFragment fields. The options menu opens the credits screen,
 * or, for creating an issue, either the publish screen or the rules screen, depending on a stored
 * preference.
 */
package fm.lele.app.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.activity.IssuePublishActivity;
import fm.lele.app.activity.RuleActivity;
import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class TabNearbyFragment extends BaseFragment {

    static final String TAG = TabNearbyFragment.class.getSimpleName();

    private DisplayMetrics displayMetrics;

    private RefreshReceiver refreshReceiver;

    /**
     * RefreshReceiver reads and assigns this field directly, which is why it is package-private.
     */
    HotIssueFragment hotIssueFragment;

    NearbyIssueFragment newIssueFragment;

    private View contentView;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    ActionBar actionBar;

    private UserResponseHandler createTitleCallback() {
        return new NearbyTitleCallback(this);
    }

    /**
     * Needs displayMetrics from onCreate and tabStrip from onCreateView, so it can only run at the
     * end of onCreateView. Sizes are converted to pixels and truncated by the int cast: on a
     * screen with density 2.0, the 3dp indicator becomes 6 px and the 1dp underline becomes 2 px.
     */
    private void configureTabStrip() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
            displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
            displayMetrics));
        // SP units go through scaledDensity, so unlike the dip values above they follow the user's
        // font size setting.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            displayMetrics));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.base_color));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.base_color));
        tabStrip.setTabBackground(0);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        // Without an attached activity, nothing is configured and no user request is sent.
        if (activity != null) {
            actionBar = activity.getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);

            RequestParams params = new RequestParams();
            params.put("token", AppPreferences.getToken(prefs));

            appConfig.getUser(params, createTitleCallback());
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The field keeps this instance so that onDestroyView can unregister the same object.
        refreshReceiver = new RefreshReceiver(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        displayMetrics = getResources().getDisplayMetrics();
    }

    @Override public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_create, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support library in use has no child fragment manager, so the pager's pages belong to
        // the activity's fragment manager and stay in this pager when the tab is left; the view is
        // therefore kept and shown again, as a new pager would come back empty.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.common_viewpager_tab, container, false);

            viewPager = (ViewPager) contentView.findViewById(R.id.pager);

            tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
            viewPager.setAdapter(new IssuePagerAdapter(this, getFragmentManager()));

            tabStrip.setViewPager(viewPager);

            configureTabStrip();
        } else if (contentView.getParent() != null) {
            // still inside the wrapper the fragment manager put around the last view
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // Registered with each view, as onDestroyView unregisters it each time the tab is left.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("fm.lele.app.activity.ISSUEPUBLIC"));
        return contentView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent appInfo = new Intent(getActivity(), CreditsActivity.class);
                startActivity(appInfo);
                break;
            case R.id.menu_create:
                // Creating an issue requires the rules preference to be set; otherwise the rules
                // screen opens instead.
                if (AppPreferences.isRules(prefs))
                    startActivity(new Intent(getActivity(), IssuePublishActivity.class));
                else
                    startActivity(new Intent(getActivity(), RuleActivity.class));
                break;
        }
        // Both handled cases still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with the call in onResume; both use the same TAG.
     */
    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

}
