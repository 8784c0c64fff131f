/*
 * Opens TopicIssueActivity for the tapped topic in DiscoverFragment's topic list, passing the
 * Topic as the "topic" extra.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.activity.TopicIssueActivity;
import fm.lele.app.model.Topic;

class TopicItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DiscoverFragment fragment;

  TopicItemClickListener(DiscoverFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is used directly as the adapter index, and the item is cast to Topic, which is
    // what TopicAdapter is given by loadTopics.
    Topic topic = (Topic)parent.getAdapter().getItem(position);
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), TopicIssueActivity.class).putExtra("topic", topic));
  }
}
