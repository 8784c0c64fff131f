/*
 * Shows a full-screen pager over the pictures passed in the "pics" extra, starting at the
 * "position" extra. It shows an "index / total" label and offers a save action. initViews
 * registers a receiver for DownloadManager completion broadcasts and then builds an OriginalImagePagerAdapter
 * adapter from the stored token, the save listener and the picture list. Without extras nothing is
 * set up: no receiver is registered, so onDestroy skips unregistering.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.adapter.ActionCallback;
import fm.lele.app.adapter.OriginalImagePagerAdapter;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueImage;

import java.util.ArrayList;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 原图浏览界面
 */
public class OriginalImageActivity extends Activity {

	private static final String TAG = OriginalImageActivity.class.getSimpleName();
	public int screenWidth;
	public int screenHeight;
	long downloadId;

	private ActionCallback saveListener = new OriginalImageFinishListener(this);
	private TextView saveView;
    
	private ViewPager viewPager;
	ArrayList<IssueImage> images;
	/**
	 * Zero-based page index, shown to the user as currentPosition + 1; for example, position 2 of 5
	 * pictures gives "3 / 5".
	 */
	int currentPosition = 0;
	
    DownloadManager downloadManager;
    private OriginalImageDownloadReceiver downloadReceiver;
	
    private BaseApplication app;
	SharedPreferences preferences;
	
	private OriginalImagePagerAdapter pagerAdapter;
	TextView pageIndicator;
	
	private void initViews(){
		
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadReceiver = new OriginalImageDownloadReceiver(this);
		// Registered here rather than in onStart, so the receiver stays active until onDestroy,
		// including while the activity is paused.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		pageIndicator = (TextView) findViewById(R.id.index);
		// Requires images to be non-null; it is read from the "pics" extra just before this
		// call.
		pageIndicator.setText(currentPosition+1 + " / " + images.size());
		saveView = (TextView) findViewById(R.id.save);
		saveView.setOnClickListener(new OriginalImageDownloadListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

    	pagerAdapter = new OriginalImagePagerAdapter(this, AppPreferences.getToken(preferences), saveListener, images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new OriginalImagePageListener(this));
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_img_brose);

		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);

		// Reads the default shared preferences itself; the adapter's token comes from these
		// preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		app = BaseApplication.getInstance();
		// Copies the screen size from the application singleton into public fields.
		screenWidth = app.getScreenWidth();
		screenHeight = app.getScreenHeight();

		if (getIntent().getExtras() != null) {
			images = (ArrayList) getIntent().getExtras().getSerializable("pics");
			currentPosition = getIntent().getExtras().getInt("position");
			
			initViews();
		}
 
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(downloadReceiver != null){
    		unregisterReceiver(downloadReceiver);
    	}

    }
    
    @Override
	protected void onPause() {		
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
