/*
 * Builds the account and settings screen. It shows a static map image for the saved position,
 * entries for the user's posts and replies, a version check, the user agreement and the about
 * page, the app's version name, and the stored phone number with its middle digits masked. The
 * phone row is set up in onCreateView and again in onResume, where its click handler changes from
 * LogoutClick to ExitClick and refresh is called.
 */
package fm.lele.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.api.BuildResponseHandler;
import fm.lele.app.data.AppPreferences;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment extends BaseFragment {
    static final String TAG = HomeFragment.class.getSimpleName();
    private RelativeLayout bindLayout;
    private TextView arrowView;
    private TextView phoneView;

    /**
     * The base class's API client and preferences under the names this fragment's listeners use.
     */
    ApiClient apiClient;
    SharedPreferences preferences;

    /**
     * The lookup is for this app's own package, so NameNotFoundException is wrapped in a
     * RuntimeException instead of being declared.
     */
    final int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an UpdateCheckCallback bound to this fragment, for the update check.
     */
    final BuildResponseHandler newSubmitCallback() {
        return new UpdateCheckCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = appConfig;
        preferences = prefs;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_options, container, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.imageview);
        // The request lists longitude before latitude in both location and markers, at zoom 14 and
        // a size of 640 by 320.
        String mapUrl = "http://restapi.amap.com/v3/staticmap?key=YOUR_AMAP_KEY&size=640*320&location=" + savedLongitude + "," + savedLatitude + "&markers=mid,,A:" + savedLongitude + "," + savedLatitude + "&zoom=14";
        ImageLoader.getInstance().displayImage(mapUrl, imageView, imageOptions);
        contentView.findViewById(R.id.my_public).setOnClickListener(new MyPublicClickListener(this));
        contentView.findViewById(R.id.my_replyed).setOnClickListener(new IssueReplyedClick(this));
        ((TextView) contentView.findViewById(R.id.version_code)).setText("v" + getVersionName(getActivity()));
        contentView.findViewById(R.id.version_check).setOnClickListener(new SubmitClick(this));
        contentView.findViewById(R.id.user_agreement).setOnClickListener(new UserAgreementClick(this));
        contentView.findViewById(R.id.about).setOnClickListener(new AboutClick(this));
        bindLayout = (RelativeLayout) contentView.findViewById(R.id.bind_layout);
        arrowView = (TextView) contentView.findViewById(R.id.arrow);
        phoneView = (TextView) contentView.findViewById(R.id.phone);
        // The phone needs at least seven characters for the substrings below. For example,
        // 12345678901 is shown as 123****8901: the first three characters, four asterisks, then
        // everything from index 7.
        String phone = AppPreferences.getPhone(prefs);
        // mask the middle four digits of the phone number
        phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        arrowView.setText("退出");
        // This handler lasts only until onResume, which always follows onCreateView and replaces
        // it with ExitClick.
        bindLayout.setOnClickListener(new LogoutClick(this));
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(getActivity(), CreditsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // The masking is repeated here so that a phone number changed while the fragment was
        // paused is shown when it returns.
        String phone = AppPreferences.getPhone(prefs);
        // mask the middle four digits of the phone number
        phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        arrowView.setText("退出");
        // This replaces the LogoutClick set in onCreateView, so ExitClick is the handler the user
        // actually reaches on the phone row.
        bindLayout.setOnClickListener(new ExitClick(this));
        refresh();
    }
}
