/*
 * Starts the sign-in screen for a result with LauncherActivity.REQUEST_SIGN_IN, so the launcher's
 * result handling can tell which screen returned.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class SignInClickListener implements View.OnClickListener {
   final LauncherActivity activity;

   SignInClickListener(LauncherActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.startActivityForResult(new Intent(this.activity, SignInActivity.class), LauncherActivity.REQUEST_SIGN_IN);
   }
}
