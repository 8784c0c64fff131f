/*
 * Confirms exit: it wipes all stored preferences, restarts at LauncherActivity and finishes the
 * current activity.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import fm.lele.app.activity.LauncherActivity;
import fm.lele.app.data.AppPreferences;

class ExitConfirmClick implements DialogInterface.OnClickListener {
    final ExitClick dialogClick;

    ExitConfirmClick(ExitClick exitClick) {
        dialogClick = exitClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the launcher starts, so it opens without the stored token or any other
        // saved preference.
        AppPreferences.clearAll(dialogClick.homeFragment.preferences);
        dialogClick.homeFragment.startActivity(new Intent(dialogClick.homeFragment
                .getActivity(), LauncherActivity.class));
        // Finishing the host removes it from the back stack, so Back does not lead back to it.
        dialogClick.homeFragment.getActivity().finish();
    }

}
