/*
 * Logs out after confirmation. It clears every stored preference, stops push delivery, restarts at
 * LauncherActivity and closes the current activity.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import fm.lele.app.activity.LauncherActivity;
import fm.lele.app.data.AppPreferences;

class LogoutConfirmClick implements DialogInterface.OnClickListener {
    final LogoutClick dialogClick;

    LogoutConfirmClick(LogoutClick logoutClick) {
        dialogClick = logoutClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.clearAll(dialogClick.homeFragment.preferences);
        // Unlike exit, logout also stops JPush, so the device receives no push messages until push
        // is resumed.
        JPushInterface
                .stopPush(dialogClick.homeFragment.getActivity().getApplicationContext());
        dialogClick.homeFragment.startActivity(new Intent(dialogClick.homeFragment
                .getActivity(), LauncherActivity.class));
        // finish runs after startActivity, so Back cannot return to the logged-out screen.
        dialogClick.homeFragment.getActivity().finish();
    }

}
