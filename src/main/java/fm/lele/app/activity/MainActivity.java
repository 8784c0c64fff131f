/*
 * Hosts the four-tab bottom navigation and keeps a badge of unread replies in step with the count
 * stored in preferences. onCreate sets up the custom action bar, resumes and starts push, sends
 * the push registration id and a build check to the API, reopens the database, builds the tabs,
 * and starts location updates that write coordinates back into preferences. A ReplayReceiver,
 * registered only between onStart and onStop, calls requestNotices on each broadcast.
 * showTab and onResume then redraw the badge from the stored count. The stored "open"
 * flag is set true in onCreate and false again in onStop and onDestroy.
 */
package fm.lele.app.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.api.FeaturesResponseHandler;
import fm.lele.app.api.DeviceRegisterResponseHandler;
import fm.lele.app.api.BuildResponseHandler;
import fm.lele.app.api.ReplyCountHandler;
import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.g.PermissionHelper;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.fragment.DiscoverFragment;
import fm.lele.app.fragment.HomeFragment;
import fm.lele.app.fragment.MessageFragment;
import fm.lele.app.fragment.TabNearbyFragment;
import fm.lele.app.widget.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements AMapLocationListener {

	/**
	 * tabClasses, tabIcons and tabTitleIds are parallel arrays indexed by tab position and must keep
	 * the same length, because initTabs loops to tabClasses.length and indexes the other two with
	 * the same i; for example, position 1 is MessageFragment with the chat icon and the main_tab_3
	 * title.
	 */
	private Class[] tabClasses = new Class[]{TabNearbyFragment.class, MessageFragment.class, DiscoverFragment.class, HomeFragment.class};
	private int[] tabIcons = new int[] {R.drawable.tab_indicator_image_selector_nearby,
			R.drawable.tab_indicator_image_selector_chat,
			R.drawable.tab_indicator_image_selector_discover,
			R.drawable.tab_indicator_image_selector_option};

	static final String TAG = MainActivity.class.getSimpleName();
	int[] tabTitleIds = {R.string.main_tab_1, R.string.main_tab_3, R.string.main_tab_2, R.string.main_tab_4};
	private FragmentTabHost tabHost;

	private View actionBarView;

	TextView titleView, badgeText;
	RelativeLayout badgeView;

	/**
	 * The action bar under the name the title callback uses; it shows the user's credits.
	 */
	ActionBar toolbar;

	/**
	 * Holds a receiver only between onStart and onStop; it is null at other times, which is why
	 * onDestroy checks it first.
	 */
	private MainReplayReceiver replayReceiver;
	
	
	/**
	 * Created in onCreate; stopLocation releases it and sets it back to null.
	 */
	private LocationManagerProxy locationManager = null;
	
	/**
	 * The id must be a valid index into both tabTitleIds and tabIcons; the icon is set as the top
	 * compound drawable, so it is drawn above the title text.
	 */
	private View createTabView(final int id) {
		TextView view = (TextView) View.inflate(this, R.layout.tab_indicator_text, null);
		view.setText(tabTitleIds[id]);
		view.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tabIcons[id]), null, null);
		return view;
	}


	/**
	 * Each callback factory in this class returns a new handler that receives this activity, so
	 * the handler can call back into it when the reply arrives.
	 */
	final FeaturesResponseHandler createFeatureCallback() {
		return new MainFeatureCallback(this);
	}

	private void initTabs() {

		badgeView = (RelativeLayout) findViewById(R.id.notice_2_layout);
		badgeText = (TextView) findViewById(R.id.notice_2);
		// A stored count of zero or less hides the badge with INVISIBLE, which keeps its space in
		// the layout rather than collapsing it.
		int count = AppPreferences.getUnreadCount(preferences);
		if (count > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeText.setText(count + "");
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}

		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; each tab's fragment is shown inside
		// realtabcontent.
		tabHost.setup(getApplicationContext(), getTabFragmentManager(), R.id.realtabcontent);
		tabHost.setBackgroundColor(getResources().getColor(R.color.bottom_bg_color));
		tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
		tabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.bottom_bg_color));

		for (int i = 0; i < tabClasses.length; i++) {
			// The localized title serves as both the tab tag and the indicator text, so two tabs
			// with the same title string would share a tag.
			String tab = getResources().getString(tabTitleIds[i]);
			TabHost.TabSpec spec = tabHost.newTabSpec(tab).setIndicator(createTabView(i));
			tabHost.addTab(spec, tabClasses[i], null);
		}

		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	final UserResponseHandler createTitleCallback() {
		return new MainTitleCallback(this);
	}
	
	private DeviceRegisterResponseHandler createRegisterDeviceCallback() {
		return new MainMessageCallback(this);
	}
	
	private BuildResponseHandler createBuildCallback() {
		return new MainUpdateCallback(this);
	}
	/**
	 * Sends the stored token to getReplyCount, and a MainUnreadCallback handles the reply;
	 * ReplayReceiver calls this on every broadcast it receives.
	 */
	final void requestNotices() {
		RequestParams params = new RequestParams();
		params.put("token", AppPreferences.getToken(preferences));
		apiClient.getReplyCount(params, createReplyCountCallback());
	}


	private ReplyCountHandler createReplyCountCallback() {
		return new MainUnreadCallback(this);
	}
	
    /**
     * The null check lets this run when location updates were never started or have already been
     * stopped; the field is set to null in both cases, so later calls only log.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
        Log.d(TAG, "stop location service");
    }

	/**
	 * Looks up this app's own package, so the lookup is expected to succeed; a
	 * NameNotFoundException is rethrown wrapped in an unchecked RuntimeException.
	 */
	protected int getAppVersionCode(Context ctx) {
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		throw new RuntimeException(e);
	}
}
	/**
	 * 更新底部通知的条数
	 */

	public void showTab(int type) {
		// Only type 2 is handled and other values do nothing; unlike initTabs and onResume, this
		// branch always makes the badge visible, even when the stored count is 0.
		switch (type) {
		case 2:
			int count = AppPreferences.getUnreadCount(preferences);
			badgeText.setText(count + "");
			badgeView.setVisibility(View.VISIBLE);
			break;
		}

	}


  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_main);
      AppPreferences.setOpen(preferences, true);

      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowTitleEnabled(true);

      // The custom view is centered, wraps its content in width and fills the bar's height; its
      // title starts with the first tab's title.
      actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_home,
              null);

      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setCustomView(
              actionBarView,
              new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                      ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

      titleView = (TextView) actionBarView.findViewById(R.id.title);
      titleView.setText(getResources().getString(tabTitleIds[0]));
      toolbar = actionBar;
      
      
    //Init Jpush
		if(JPushInterface.isPushStopped(getApplicationContext())){
			JPushInterface.resumePush(getApplicationContext());
		}
		JPushInterface.init(getApplicationContext());
		String rgistrationId = JPushInterface.getRegistrationID(getApplicationContext());
		JPushInterface.setDebugMode(false);
		// The device is registered with gateway "jpush" and the registration id as endpoint, and
		// the stored token is passed as a separate argument.
		RequestParams params = new RequestParams();
		params.put("gateway", "jpush");
		params.put("endpoint", rgistrationId);
		apiClient.registerDevice(params, AppPreferences.getToken(preferences), createRegisterDeviceCallback());
		
		BuildResponseHandler buildCallback = createBuildCallback();
		RequestParams prams = new RequestParams();
		// The build check is sent with an empty parameter object, and its reply goes to a
		// MainUpdateCallback.
		apiClient.checkBuild(prams, buildCallback);
		
      // The database field is refreshed from the application after the reopen and before the tabs
      // are built.
      application.reopenDatabase();
      database = application.getDatabase();
      
      initTabs();
      
      // When isFirst returns false, BeginActivity is started on top, and this activity finishes
      // its own setup underneath it.
      if(!AppPreferences.isFirst(preferences)){
    	  startActivity(new Intent(this, BeginActivity.class));
      }
      if(!PermissionHelper.isGranted(this)){
    	  PermissionHelper.request(this);
      }

		//获得定位实例
		locationManager = LocationManagerProxy.getInstance(getApplicationContext());
		locationManager.setGpsEnable(true);
		
		locationManager.requestLocationData(
				"lbs", 10 * 1000, 100, this);
  }
  

  @Override
  protected void onDestroy() {
	  // In the normal lifecycle onStop has already unregistered the receiver and set it to null,
	  // so this branch is usually skipped.
	  tabHost = null;
	  if(replayReceiver != null){
		  unregisterReceiver(replayReceiver);
		  replayReceiver = null;
	  }
	  AppPreferences.setOpen(preferences, false);
      stopLocation();
      super.onDestroy();
  }

	/**
	 * The plain Location callback is left empty; fixes are handled by the AMapLocation overload
	 * below.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
	
	//高德定位监听
	@Override
	public void onLocationChanged(AMapLocation location) {
		String lng;//经度
		String lat;//纬度
		String desc;//定位描述
		if (location != null) {
			double geoLat = location.getLatitude();
			double geoLng = location.getLongitude();
			Log.d("lat", geoLat+"");
			Log.d("lng", geoLng+"");
			// A fix whose latitude or longitude is exactly 0 is neither stored nor used to lower
			// the rate. Otherwise the coordinates are saved as decimal strings, for example 31.23
			// becomes "31.23", and the city and address go to the application's setCity and
			// setAddress.
			if (geoLat != 0 && geoLng != 0) {
				AppPreferences.setGeoLat(preferences, geoLat + "");
				AppPreferences.setGeoLng(preferences, geoLng + "");

				// 集成到其他地方共用
				BaseApplication.getInstance().setCity(location.getCity());
				BaseApplication.getInstance().setAddress(location.getAddress());

				// 定位成功后降频率
				locationManager.requestLocationData(
						"lbs", 10 * 60 * 1000, 500, this);
			}
			// Logging runs for every non-null fix, including ones skipped above because a
			// coordinate was 0.
			lat = String.valueOf(geoLat);
			lng = String.valueOf(geoLng);
			desc = location.getCity();//定位描述信息
			String address = location.getAddress();
			Log.d(TAG, lat + "<----->" + lng+"<----->"+desc+"<----->"+address);
			
		}
	}

	@Override
	protected void onPause() {		
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Repeats the badge rule from initTabs each time the activity comes back to the
		// foreground, so changes made while it was hidden show up.
		int count = AppPreferences.getUnreadCount(preferences);
		if (count > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeText.setText(count + "");
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

  
  @Override
  public void onStart(){
		super.onStart();
	   	// A new receiver is created on each start; onStop unregisters it, so broadcasts are
	   	// handled only while the activity is started.
	   	replayReceiver = new MainReplayReceiver(this);
	   	registerReceiver(replayReceiver, new IntentFilter("fm.lele.app.activity.NOTELIST_ACTION"));
   }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}


	@Override
	public void onStop(){
    	unregisterReceiver(replayReceiver);
    	replayReceiver = null;
    	// The "open" flag is cleared as soon as the activity is no longer visible, not only when
    	// it is destroyed.
    	AppPreferences.setOpen(preferences, false);
        super.onStop();
    }
  
}
