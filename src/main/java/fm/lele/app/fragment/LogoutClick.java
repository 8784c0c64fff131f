/*
 * Click handler that shows a confirmation dialog before logging out. OK runs LogoutConfirmClick
 * and cancel runs LogoutCancelClick.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.view.View;

import fm.lele.app.R;

class LogoutClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    LogoutClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the same sure_cancel title as the exit dialog; both handlers reach the fragment
        // through this instance.
        new AlertDialog.Builder(homeFragment.getActivity()).setTitle(R.string.sure_cancel)
                .setPositiveButton(R.string.ok, new LogoutConfirmClick(this))
                .setNegativeButton(R.string.cancel, new LogoutCancelClick(this))
                .create().show();
    }
}
