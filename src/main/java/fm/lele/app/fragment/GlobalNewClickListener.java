/*
 * Opens GlobalNewActivity when the global-new row of DiscoverFragment is tapped.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.GlobalNewActivity;

class GlobalNewClickListener
  implements View.OnClickListener
{
  final DiscoverFragment fragment;

  GlobalNewClickListener(DiscoverFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The intent carries no extras; the target activity gets no topic or location from here.
    fragment.startActivity(new Intent(fragment.getActivity(), GlobalNewActivity.class));
  }
}
