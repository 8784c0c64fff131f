package fm.lele.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.DatabaseManager;

/**
 * The app's process-wide state: the signed-in user's database (one file per phone number), the
 * API client, the default preferences, the screen size and the last located city and address.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private SQLiteDatabase database;
	private SharedPreferences preferences;
	private String city;
	private String address;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The loader is a static singleton that outlives one Application object.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		reopenDatabase();
	}

	/**
	 * Opens the database of the phone number now stored, so a new sign-in gets its own file.
	 */
	public void reopenDatabase() {
		database = DatabaseManager.getInstance(this).openDatabase(AppPreferences.getPhone(preferences));
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public ApiClient getApiClient() {
		return ApiClient.getInstance();
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
