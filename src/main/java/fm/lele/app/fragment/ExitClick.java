/*
 * Click handler that asks for confirmation before exiting. ExitConfirmClick runs on OK and
 * ExitCancelClick on cancel.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.view.View;

import fm.lele.app.R;

class ExitClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    ExitClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Both button handlers receive this instance and reach the home fragment through it.
        new AlertDialog.Builder(homeFragment.getActivity()).setTitle(R.string.sure_cancel)
                .setPositiveButton(R.string.ok, new ExitConfirmClick(this))
                .setNegativeButton(R.string.cancel, new ExitCancelClick(this))
                .create().show();
    }
}
