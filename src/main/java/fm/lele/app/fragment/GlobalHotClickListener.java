/*
 * Opens GlobalHotActivity when the global-hot row of DiscoverFragment is tapped.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.GlobalHotActivity;

class GlobalHotClickListener
  implements View.OnClickListener
{
  final DiscoverFragment fragment;

  GlobalHotClickListener(DiscoverFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The intent carries no extras; the target activity gets no data from here.
    fragment.startActivity(new Intent(fragment.getActivity(), GlobalHotActivity.class));
  }
}
