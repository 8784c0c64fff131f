/*
 * Callback that DownPullRefreshListView calls once when a released pull starts a refresh.
 */
package fm.lele.app.widget;

public interface RefreshListener {
	public void onRefresh();
}
