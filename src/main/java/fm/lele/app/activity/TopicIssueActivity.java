/*
 * A topic's issues: a tab strip over two pages, new (NewTopicIssueFragment) and hot
 * (TopicIssueFragment), built by TopicIssuePagerAdapter with args, which carry the "topic" extra.
 * Opened with that extra from DiscoverFragment's topic list, from a #topic# in any issue row and
 * from a topic push; opening it marks the topic read in TopicStore.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import fm.lele.app.R;
import fm.lele.app.data.TopicStore;
import fm.lele.app.fragment.TopicIssueFragment;
import fm.lele.app.fragment.NewTopicIssueFragment;
import fm.lele.app.model.Topic;
import fm.lele.app.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class TopicIssueActivity extends BaseActivity {

    static final String TAG = TopicIssueActivity.class.getSimpleName();

    /**
     * The pager builds each page once and keeps it here.
     */
    NewTopicIssueFragment newIssueFragment;

    TopicIssueFragment hotIssueFragment;

    Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager_tab);

        Topic topic = (Topic) getIntent().getSerializableExtra("topic");
        actionBar.setTitle("#" + topic.getSubject() + "#");
        new TopicStore(database).markRead(topic.getTopicId());

        args = new Bundle();
        args.putSerializable("topic", topic);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TopicIssuePagerAdapter(this, getSupportFragmentManager()));

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.base_color));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
