/*
 * Forwards every click to the owner's callback field, doing nothing while that field is null.
 */
package fm.lele.app.adapter;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {
    final OriginalImagePagerAdapter owner;

    CallbackClickListener(OriginalImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction();
        }
    }
}
