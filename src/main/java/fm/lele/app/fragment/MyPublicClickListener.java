/*
 * Click handler for HomeFragment's my_public entry; it opens IssueSendedActivity with an intent
 * that carries no extras.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.IssueSendedActivity;

class MyPublicClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MyPublicClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), IssueSendedActivity.class));
    }
}
