/*
 * Lists point-of-interest categories fetched from the API. onCreate inflates the shared list
 * layout, and initViews builds the adapter and item-click listener before calling loadCategories.
 * The PoiCategoryCallback receives the reply. updateItems switches between the category list and
 * the result_layout view, depending on whether any items came back.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.PoiCategoryAdapter;
import fm.lele.app.api.ItemsHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueImageList;
import com.umeng.analytics.MobclickAgent;

public class PoiCategoryActivity extends BaseActivity {

    static final String TAG = PoiCategoryActivity.class.getSimpleName();

    private LinearLayout resultLayout;
    
    private ListView listView;
    private PoiCategoryAdapter adapter;
    

	void updateItems(IssueImageList items) {
		// With null or no items, result_layout is shown and the list hidden, and the adapter keeps
		// whatever data it had before.
		if (items != null && items.size() > 0) {
			resultLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(items);
		} else {
			resultLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	
	private void initViews() {

		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		listView = (ListView) findViewById(R.id.list_view);
		
		adapter = new PoiCategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiCategoryItemClickListener(this));
		
		// The request is sent only after the views and adapter exist, because updateItems writes
		// to all of them.
		loadCategories();
	}

	private void loadCategories() {
		RequestParams params = new RequestParams();
		// Only the stored token is sent as a parameter.
		params.put("token", AppPreferences.getToken(preferences));
		apiClient.getPoiCategories(params, createCategoryCallback());
	}
	
	
	private ItemsHandler createCategoryCallback() {
		return new PoiCategoryCallback(this);
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        
		initViews();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        
     
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button finishes the activity, and the item is still passed on to the
            // superclass.
            case android.R.id.home:
            	finish();
                break;
        }

        return super.onOptionsItemSelected(item);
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
