/*
 * The issues around one place, new and hot, in a tabbed pager (PoiSearchResultPagerAdapter builds
 * IssueFragment and HotFragment from the same arguments). The "lat", "lng" and "title" extras come
 * from a saved pin or from PoiSearchActivity. The menu saves the place as a pin under a name typed
 * into nameEdit; PoiSearchResultSaveListener sends it and PoiSearchResultSaveCallback confirms it.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import fm.lele.app.R;
import fm.lele.app.api.PinHandler;
import fm.lele.app.fragment.HotFragment;
import fm.lele.app.fragment.IssueFragment;
import fm.lele.app.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class PoiSearchResultActivity extends BaseActivity {

    static final String TAG = PoiSearchResultActivity.class.getSimpleName();

    IssueFragment issueFragment;
    HotFragment hotFragment;

    /**
     * The intent's extras, handed to both fragments as their arguments.
     */
    Bundle arguments;

    EditText nameEdit;

    double lat;
    double lng;

    private String title;

    private AlertDialog saveDialog;

    PinHandler createPinHandler() {
        return new PoiSearchResultSaveCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager_tab);

        arguments = getIntent().getExtras();
        if (arguments != null) {
            lat = arguments.getDouble("lat");
            lng = arguments.getDouble("lng");
            title = arguments.getString("title");
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PoiSearchResultPagerAdapter(this, getSupportFragmentManager()));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);

        // Inflated with a null parent because the AlertDialog provides the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);
        nameEdit = (EditText) dialogView.findViewById(R.id.username_edit);
        saveDialog = new AlertDialog.Builder(this).setTitle(R.string.poi_save).setView(dialogView).setPositiveButton(R.string.save, new PoiSearchResultSaveListener(this)).setNegativeButton(R.string.cancel, new PoiSearchResultCancelListener(this)).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_save:
                // The place's own title is offered as the name.
                nameEdit.setText(title);
                saveDialog.show();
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
