package fm.lele.app.activity;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import fm.lele.app.ApiClient;
import fm.lele.app.BaseApplication;

/**
 * Shared base of the app's screens: onCreate collects the application, its database and API
 * client (under the two names the screens use) and the default preferences, the action bar
 * with its home button as up, and one image option set.
 */
public class BaseActivity extends FragmentActivity {

	protected BaseApplication application;
	protected SharedPreferences preferences;
	protected SQLiteDatabase database;
	protected ApiClient apiClient;
	protected ApiClient api;
	protected ActionBar actionBar;
	protected DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (BaseApplication) getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		database = application.getDatabase();
		apiClient = application.getApiClient();
		api = apiClient;
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	public FragmentManager getTabFragmentManager() {
		return getSupportFragmentManager();
	}
}
