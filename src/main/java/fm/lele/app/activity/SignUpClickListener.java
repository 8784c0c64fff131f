/*
 * Starts the sign-up screen for a result with LauncherActivity.REQUEST_SIGN_UP, so the launcher's
 * result handling can tell which screen returned.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class SignUpClickListener implements View.OnClickListener {
   final LauncherActivity activity;

   SignUpClickListener(LauncherActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.startActivityForResult(new Intent(this.activity, SignUpActivity.class), LauncherActivity.REQUEST_SIGN_UP);
   }
}
