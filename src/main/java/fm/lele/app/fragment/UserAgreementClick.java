/*
 * Click handler that opens UserAgreementActivity from the home fragment. It uses the fragment's
 * activity as the Intent context and attaches no extras.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.UserAgreementActivity;

class UserAgreementClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    UserAgreementClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

	@Override
	public void onClick(View v) {
        homeFragment.startActivity(new Intent(homeFragment.getActivity(),
                UserAgreementActivity.class));
		
	}
}
