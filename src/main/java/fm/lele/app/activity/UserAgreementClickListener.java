/*
 * Opens UserAgreementActivity when the agreement view on SignUpActivity is tapped. Nothing is
 * finished, so the sign-up screen stays underneath it.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    UserAgreementClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }
}
