/*
 * Shows a list of POI kinds fetched from the API client. onCreate sets the shared list layout.
 * initViews then binds the list and adapter and requests kinds with the stored token, passing a
 * KindLoadCallback that holds this activity. showKinds switches between the list and the
 * empty-result layout. The home menu item closes the screen, and JPush is told of each pause and
 * resume.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.PoiCategoryAdapter;
import fm.lele.app.api.ItemsHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueImageList;

public class PoiKindSelectActivity extends BaseActivity {

	static final String TAG = PoiKindSelectActivity.class.getSimpleName();
	private ListView listView;
	private LinearLayout resultLayout;

	private PoiCategoryAdapter adapter;

	/** Shows the list when kinds were loaded, otherwise the empty result layout. */
	void showKinds(IssueImageList kinds) {
		// A null list and an empty one (size 0) both count as no result, so the empty layout is
		// shown instead of an empty list.
		if (kinds == null || kinds.size() <= 0) {
			resultLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			resultLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(kinds);
		}
	}

	private void initViews() {
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new PoiCategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiKindItemClickListener(this));
		// Runs last, once listView, resultLayout and adapter are set, since showKinds needs all
		// three.
		loadKinds();
	}

	private void loadKinds() {
		RequestParams params = new RequestParams();
		params.put("token", AppPreferences.getToken(preferences));
		apiClient.getPoiKinds(params, createLoadCallback());
	}

	private ItemsHandler createLoadCallback() {
		return new KindLoadCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, whose findViewById lookups read this layout.
		setContentView(R.layout.common_list_view);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Home finishes the activity and still passes the item on to the superclass handler.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

}
