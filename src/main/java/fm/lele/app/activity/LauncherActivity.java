/*
 * The app's entry screen. onCreate shows the app name, wires the sign-in and sign-up buttons of
 * the hidden sign_layout and starts location updates with a LauncherLocationListener. The first
 * usable fix asks the API for a device token when none is stored (LauncherTokenCallback), and a
 * stored token sends MSG_CHECK_SIGN at once (LauncherMessageThread); LauncherHandler then opens
 * MainActivity when a phone number is stored, or shows sign_layout. As a Runnable the activity is
 * posted on delayHandler 3000 ms after onCreate and after a lost fix: run opens SetLocationActivity
 * when no fix is held by then. A sign-in or sign-up that ends with RESULT_OK closes the launcher.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.amap.api.location.LocationManagerProxy;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.handler.UserTokenHandler;
import com.umeng.analytics.MobclickAgent;

public class LauncherActivity extends BaseActivity implements Runnable {

    static final String TAG = LauncherActivity.class.getSimpleName();

    static final int MSG_CHECK_SIGN = 1;
    static final int REQUEST_SIGN_IN = 1;
    static final int REQUEST_SIGN_UP = 2;

    /**
     * Runs the sign check (MSG_CHECK_SIGN) on the main thread.
     */
    LauncherHandler handler;

    /**
     * Runs this activity (run) after a delay, to see whether a fix was found by then.
     */
    Handler delayHandler;

    /**
     * True from a usable fix until a fix with a zero coordinate follows it.
     */
    boolean locationFound;

    private LocationManagerProxy locationManager;
    private LauncherLocationListener locationListener;

    private UserTokenHandler createTokenCallback() {
        return new LauncherTokenCallback(this);
    }

    /**
     * Asks for a device token with the stored coordinates, unless a token is already stored.
     */
    void onLocationFound() {
        if (TextUtils.isEmpty(AppPreferences.getToken(preferences))) {
            RequestParams params = new RequestParams();
            params.put("geo.lat", AppPreferences.getGeoLat(preferences));
            params.put("geo.lng", AppPreferences.getGeoLng(preferences));
            api.getToken(params, createTokenCallback());
        }
    }

    /**
     * With a stored token the sign check runs now; without one it waits for the token answer.
     */
    void refreshSignState() {
        if (!TextUtils.isEmpty(AppPreferences.getToken(preferences))) {
            new LauncherMessageThread(this).start();
        }
    }

    /**
     * Opens the location settings screen when no usable fix is held.
     */
    @Override
    public void run() {
        if (!locationFound) {
            startActivity(new Intent(this, SetLocationActivity.class));
        }
    }

    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destroy();
        }
        locationManager = null;
        Log.d(TAG, "stop location service");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        actionBar.hide();

        handler = new LauncherHandler(this);
        delayHandler = new Handler();

        findViewById(R.id.sign_in).setOnClickListener(new SignInClickListener(this));
        findViewById(R.id.sign_up).setOnClickListener(new SignUpClickListener(this));

        delayHandler.postDelayed(this, 3000);

        locationListener = new LauncherLocationListener(this);
        locationManager = LocationManagerProxy.getInstance(getApplicationContext());
        locationManager.setGpsEnable(true);
        locationManager.requestLocationData("lbs", 10 * 1000, 100, locationListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in and sign-up start MainActivity themselves (or hand over to each other), so the
        // launcher is no longer needed.
        if ((requestCode == REQUEST_SIGN_IN || requestCode == REQUEST_SIGN_UP)
                && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        delayHandler.removeCallbacks(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
