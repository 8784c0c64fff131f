/*
 * Click handler that opens AboutActivity from the home fragment. The fragment's host activity
 * serves as the Intent context.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.AboutActivity;

class AboutClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    AboutClick(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View arg0) {
        // startActivity is called on the fragment itself, with no extras attached.
        homeFragment.startActivity(new Intent(homeFragment.getActivity(), AboutActivity.class));
    }

}
