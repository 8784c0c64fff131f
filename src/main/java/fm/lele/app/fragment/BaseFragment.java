/*
 * Shared base for the app's fragments. onCreate collects the default SharedPreferences, the
 * clipboard service, one image option set, and the application's database and API client into
 * protected fields. It also restores the last saved latitude and longitude from preferences.
 * Subclasses read these fields, so they must call super.onCreate before using them.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import fm.lele.app.ApiClient;
import fm.lele.app.BaseApplication;
import fm.lele.app.data.AppPreferences;

public class BaseFragment extends Fragment {

    protected SharedPreferences prefs;

    protected ClipboardManager clipboard;
    protected ClipData clipData;

    protected DisplayImageOptions imageOptions;

    protected SQLiteDatabase database = null;

    protected ApiClient appConfig;

    protected BaseApplication app;

    /**
     * Stays 0.0 when no latitude is saved in preferences.
     */
    protected double savedLatitude;

    protected double savedLongitude;

    public WeakRefreshHandler helper = new WeakRefreshHandler(this);

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseFragment", "onCreate()...");

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

        app = BaseApplication.getInstance();
        database = app.getDatabase();
        appConfig = app.getApiClient();
        // An empty or missing preference value leaves the coordinate at 0.0, and a non-numeric
        // value makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat(prefs)))
            savedLatitude = Double.parseDouble(AppPreferences.getGeoLat(prefs));
        if (!TextUtils.isEmpty(AppPreferences.getGeoLng(prefs)))
            savedLongitude = Double.parseDouble(AppPreferences.getGeoLng(prefs));
    }

    /**
     * Empty hook; a subclass that needs refreshing overrides it.
     */
    public void refresh() {

    }
}
