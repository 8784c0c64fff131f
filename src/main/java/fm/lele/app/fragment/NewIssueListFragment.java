/*
 * Shows a pull-to-refresh list of the user's issues: the "sent" list when the "flag" argument is
 * true, otherwise the "replied" list. Every load sends the RequestParams params with the stored token and
 * passes a fresh IssueListCallbackImpl, which either fills the adapter or shows resultLayout with
 * a reason text, then stops the refresh indicator. Row actions go to IssueActionHandler, which
 * asks this fragment for per-issue vote callbacks. Those callbacks edit the IssueData in place and
 * redraw the adapter. The helper classes read the package-private view fields directly, so
 * onCreateView must assign them before any response arrives.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import fm.lele.app.widget.DownPullRefreshListView;
import fm.lele.app.widget.RefreshListener;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class NewIssueListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener
{
  static final String TAG = NewIssueListFragment.class.getSimpleName();
  
  /**
   * Chooses between the sent list (true) and the replied list (false), and also chooses the
   * empty-list text in IssueListCallbackImpl; it defaults to false when no arguments are given.
   */
  boolean sentMode;
  private View rootView;
  DownPullRefreshListView listView;
  IssueAdapter            adapter;
  LinearLayout resultLayout;
  TextView reasonTitle;
  /**
   * Created once per fragment instance and handed to every adapter built in onCreateView, so all
   * rows report to the same handler.
   */
  private IssueActionListener adapterListener = new IssueActionHandler(this);
  
  /**
   * These factories bind a callback to this fragment and one IssueData, so a reply updates exactly
   * the row that was clicked.
   */
  final VoteResponseHandler newVoteCallback(final IssueData issueData)
  {
    return new NewListVoteCallback(this, issueData);
  }

  final DeleteResponseHandler newCancelUpVoteCallback(final IssueData issueData)
  {
    return new CancelUpVoteCallback(this, issueData);
  }
  
  final DeleteResponseHandler newSwitchToUpCallback(final IssueData issueData)
  {
    return new SwitchToUpCallback(this, issueData);
  }

  private IssuesResponseHandler newIssueListCallback()
  {
    return new IssueListCallbackImpl(this);
  }
  
  final DeleteResponseHandler newSwitchToDownCallback(final IssueData issueData)
  {
    return new SwitchToDownCallback(this, issueData);
  }

  /**
   * Each call starts a new request with its own callback, and nothing cancels an earlier one; on
   * first display both onActivityCreated and onResume call it, so two loads are sent.
   */
  private void loadIssues()
  {
    RequestParams params = new RequestParams();
    params.put("token", AppPreferences.getToken(prefs));
    if (sentMode) {
      appConfig.getSentIssues(params, newIssueListCallback());
    } else {
      appConfig.getRepliedIssues(params, newIssueListCallback());
    }
  }

  @Override
  public void onRefresh()
  {
    loadIssues();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if(getActivity() != null) {
      loadIssues();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(false);
    // Without arguments sentMode keeps its false default and the replied list is loaded.
    if(getArguments() != null) {
      sentMode = getArguments().getBoolean("flag");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is kept across view recreation, so it is inflated only once; the view lookups and
    // the new adapter below still run every time.
    if (rootView == null)
      rootView = inflater.inflate(R.layout.common_refresh_list_view, container, false);
    resultLayout = (LinearLayout)rootView.findViewById(R.id.result_layout);
    reasonTitle = (TextView)rootView.findViewById(R.id.reason_title);
    listView = (DownPullRefreshListView)rootView.findViewById(R.id.list_view);
    listView.setOnItemClickListener(this);
    listView.setOnRefreshListener(this);
    // A new adapter starts empty, so rows appear only after the next loadIssues reply.
    adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(prefs), adapterListener);
    listView.setAdapter(adapter);
    listView.setOnItemLongClickListener(new NewListLongClickListener(this));
    // A reused rootView may still be attached to the parent of an earlier view, and Android
    // refuses to add a view that already has a parent, so it is detached before being returned.
    ViewGroup p = (ViewGroup)rootView.getParent();
    if (p != null) {
      p.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void onDestroy()
  {
    appConfig.release();
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    IssueData issue = (IssueData)adapterView.getItemAtPosition(position);
    startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", issue));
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
    // Reloading on every resume makes the list follow the server each time the fragment comes back
    // to the foreground, not just on pull.
    loadIssues();
  }

  @Override
  public void onStop()
  {
    appConfig.release();
    super.onStop();
  }
}
