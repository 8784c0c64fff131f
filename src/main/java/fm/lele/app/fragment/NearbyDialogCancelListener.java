/*
 * Dialog click handler tied to a DiscoverFragment whose onClick ignores both the dialog and the
 * chosen button and changes no state.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class NearbyDialogCancelListener implements DialogInterface.OnClickListener {
    final DiscoverFragment fragment;

    NearbyDialogCancelListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
