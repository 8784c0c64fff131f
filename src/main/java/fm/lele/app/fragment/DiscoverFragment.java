/*
 * Builds the discover screen: links to global new and hot, a topic list, a hot-POI list, a pin
 * list and a rename dialog. onActivityCreated asks for pinned topics and hot POIs, each with the
 * token and the saved coordinates. PinnedCallbackImpl merges the fetched topics into TopicStore
 * and then calls loadTopics. loadTopics shows the stored topics and requests topics again.
 * onResume and refresh() also go through loadTopics. The view fields are package-private because
 * the callback and listener classes in this package update them directly.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.activity.PoiSearchActivity;
import fm.lele.app.adapter.PinAdapter;
import fm.lele.app.adapter.SavedPoiAdapter;
import fm.lele.app.adapter.TopicAdapter;
import fm.lele.app.api.ContentHandler;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.PoisHandler;
import fm.lele.app.api.PinHandler;
import fm.lele.app.api.PinsHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.TopicStore;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Pin;
import fm.lele.app.widget.FixedListView;

import com.loopj.android.http.RequestParams;

import java.util.Collections;
import com.umeng.analytics.MobclickAgent;

public class DiscoverFragment extends BaseFragment
{
  static final String TAG = DiscoverFragment.class.getSimpleName();
  private LayoutInflater inflater;
  EditText usernameEdit;
  /**
   * Built once per view in onCreateView and not shown there; its positive button is handled by
   * AddNameClickListener and its input is usernameEdit.
   */
  AlertDialog renameDialog;
  FixedListView pinListView;
  private TextView topicLabel;
  private RelativeLayout globalNewLayout;
  private RelativeLayout globalHotLayout;
  private FixedListView topicListView;
  private TopicAdapter topicAdapter;
  TopicStore topicStore;
  private View dialogView;
  private IssueImageList topics;
  TextView hotPoiLabel;
  FixedListView hotPoiListView;
  SavedPoiAdapter hotPoiAdapter;
  PinAdapter pinAdapter;
  LinearLayout noListLayout;
  /**
   * Static, so it is shared by every instance of this fragment; onDestroy resets it to null.
   */
  static Pin selectedPin;

  /**
   * Recreates topicStore if it is null. It shows the stored topics, or hides the label and list
   * when none exist, then always sends a topic request whose reply goes to a new callback.
   */
  final void loadTopics()
  {
    if (this.topicStore == null) {
      this.topicStore = new TopicStore(this.database);
    }
    this.topics = this.topicStore.findAll();
    Collections.reverse(this.topics);
    // An empty store or a null result hides both the label and the list instead of showing an
    // empty section.
    if ((this.topics != null) && (this.topics.size() > 0)) {
      Collections.reverse(this.topics);
      this.topicAdapter.setData(this.topics);
      this.topicLabel.setVisibility(View.VISIBLE);
      this.topicListView.setVisibility(View.VISIBLE);
    } else {
      this.topicLabel.setVisibility(View.GONE);
      this.topicListView.setVisibility(View.GONE);
    }
    RequestParams params = new RequestParams();
    params.put("token", AppPreferences.getToken(this.prefs));
    this.appConfig.getPins(params, newTopicCallback());
  }

  /**
   * loadTopics, TopicRetryCallback and DiscoverSaveCallback all take a new instance from here for
   * every topic request.
   */
  final PinsHandler newTopicCallback()
  {
    return new PinListCallback(this);
  }

  /**
   * Builds a TopicRetryCallback, which on success shows the server message and fetches topics
   * again.
   */
  final DeleteResponseHandler newTopicRetryCallback()
  {
    return new TopicRetryCallback(this);
  }

  /**
   * Builds a DiscoverSaveCallback, which on success toasts save_ok and fetches topics again.
   */
  final PinHandler newSaveCallback()
  {
    return new DiscoverSaveCallback(this);
  }

  private PoisHandler newHotPoiCallback()
  {
    return new HotPoiCallbackImpl(this);
  }

  private ContentHandler newPinnedCallback()
  {
    return new PinnedCallbackImpl(this);
  }

  @Override
  public void refresh() {
    loadTopics();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Each of the two requests gets its own RequestParams params holding the token and the saved latitude and
    // longitude.
    RequestParams params = new RequestParams();
    params.put("token", AppPreferences.getToken(this.prefs));
    params.put("lat", Double.valueOf(this.savedLatitude));
    params.put("lng", Double.valueOf(this.savedLongitude));
    this.appConfig.getPinned(params, newPinnedCallback());

    RequestParams params2 = new RequestParams();
    params2.put("token", AppPreferences.getToken(this.prefs));
    params2.put("lat", Double.valueOf(this.savedLatitude));
    params2.put("lng", Double.valueOf(this.savedLongitude));
    this.appConfig.getHotPois(params2, newHotPoiCallback());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Turns on the options menu, so onCreateOptionsMenu adds menu_search.
    setHasOptionsMenu(true);
    // Created here so PinnedCallbackImpl can use the store even if its reply comes before
    // loadTopics has run.
    topicStore = new TopicStore(database);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_search, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_discover, container, false);

    this.globalNewLayout = ((RelativeLayout)v.findViewById(R.id.globle_new));
    this.globalNewLayout.setOnClickListener(new GlobalNewClickListener(this));

    this.globalHotLayout = ((RelativeLayout)v.findViewById(R.id.globle_hot));
    this.globalHotLayout.setOnClickListener(new GlobalHotClickListener(this));

    this.topicLabel = ((TextView)v.findViewById(R.id.topic_lable));
    this.topicListView = ((FixedListView)v.findViewById(R.id.topic_list_view));
    this.topicAdapter = new TopicAdapter(getActivity());
    this.topicListView.setAdapter(this.topicAdapter);
    this.topicListView.setOnItemClickListener(new TopicItemClickListener(this));

    this.hotPoiLabel = ((TextView)v.findViewById(R.id.hot_poi_lable));
    this.hotPoiListView = ((FixedListView)v.findViewById(R.id.hot_poi_list_view));
    this.hotPoiAdapter = new SavedPoiAdapter(getActivity());
    this.hotPoiListView.setAdapter(this.hotPoiAdapter);
    this.hotPoiListView.setOnItemClickListener(new NearbyItemClickListener(this));

    this.inflater = LayoutInflater.from(getActivity());
    // Inflated with a null parent because the AlertDialog provides the container for dialogView.
    this.dialogView = this.inflater.inflate(R.layout.alert_dialog_text_entry, null);
    this.usernameEdit = ((EditText)this.dialogView.findViewById(R.id.username_edit));
    this.renameDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.rename_it).setView(this.dialogView).setPositiveButton(R.string.ok, new AddNameClickListener(this)).setNegativeButton(R.string.cancel, new NearbyDialogCancelListener(this)).create();

    this.noListLayout = ((LinearLayout)v.findViewById(R.id.no_list));
    this.pinListView = ((FixedListView)v.findViewById(R.id.pin_list_view));
    this.pinAdapter = new PinAdapter(getActivity());
    this.pinListView.setAdapter(this.pinAdapter);
    this.pinListView.setOnItemClickListener(new PoiSearchResultClickListener(this));
    this.pinListView.setOnItemLongClickListener(new PoiItemLongClickListener(this));

    return v;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    selectedPin = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Search opens PoiSearchActivity and home opens CreditsActivity; every case still returns the
    // result of super.
    switch (item.getItemId()) {
    default:
      break;
    case R.id.menu_search:
      startActivity(new Intent(getActivity(), PoiSearchActivity.class));
      break;
    case android.R.id.home:
      startActivity(new Intent(getActivity(), CreditsActivity.class));
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    // Topics are reloaded every time the fragment comes back to the foreground.
    loadTopics();
  }
}
