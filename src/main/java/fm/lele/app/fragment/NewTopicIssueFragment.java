/*
 * A topic's new issues, the first page of TopicIssueActivity: TopicIssueFragment (its list, pull
 * to refresh, votes and copy, with their helper classes) asking for the topic's issues newest first
 * (apiClient.getLatestTopicIssues) instead of most voted first.
 */
package fm.lele.app.fragment;

import com.loopj.android.http.RequestParams;

import fm.lele.app.data.AppPreferences;

public class NewTopicIssueFragment extends TopicIssueFragment {

    @Override
    public void onRefresh() {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        apiClient.getLatestTopicIssues(params, topic.getTopicId(), newLoadCallback());
    }
}
