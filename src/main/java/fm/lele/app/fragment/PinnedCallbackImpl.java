/*
 * Syncs TopicStore with the topics returned by getPinned, then calls loadTopics so the screen
 * shows the stored copy. When topics are already stored, each fetched topic keeps the read flag of
 * a stored topic with the same id. The store is then cleared and refilled only with the fetched
 * topics. With an empty store the fetched topics are inserted as they are.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.ContentHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Topic;

class PinnedCallbackImpl extends ContentHandler {
  final DiscoverFragment fragment;

  PinnedCallbackImpl(DiscoverFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void handleResult(IssueImageList result)
  {
    IssueImageList topics = new IssueImageList();
    IssueImageList oldTopics = this.fragment.topicStore.findAll();
    // Example: if stored topic "A" is read and the reply holds "A" and "B", then "A" is saved as
    // read and "B" keeps the flag it came with. Stored topics missing from the reply are dropped
    // when the store is cleared.
    if ((oldTopics != null) && (oldTopics.size() > 0)) {
      // carry the read state of stored topics over to the fresh ones
      for (Topic t2 : (Iterable<Topic>) result) {
        // The inner loop scans every stored topic for each fetched one, so the cost grows as
        // fetched × stored.
        for (Topic t1 : (Iterable<Topic>) oldTopics) {
          if (t2.getTopicId().equals(t1.getTopicId())) {
            t2.setRead(t1.isRead());
          }
        }
        topics.add(t2);
      }
      // The store is cleared only after the merged list is built, because the loop above needs the
      // old read flags.
      Log.d("del state--->", "" + this.fragment.topicStore.clearTopics());
      for (Topic localTopic : (Iterable<Topic>) topics) {
        this.fragment.topicStore.insert(localTopic);
      }
    }
    else for (Topic t : (Iterable<Topic>) result) {
        this.fragment.topicStore.insert(t);
      }

    // loadTopics both redraws from the store and sends a new topic request.
    this.fragment.loadTopics();
  }

  @Override
  public void handleError(ApiException error)
  {
    Log.d(DiscoverFragment.TAG, error.getCode() + "<----->" + error.getMessage());

    ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
  }
}
