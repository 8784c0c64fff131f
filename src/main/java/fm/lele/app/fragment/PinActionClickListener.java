/*
 * Acts on the option picked from the pin action list. Index 0 fills usernameEdit with the pin's
 * name and opens the fragment's renameDialog; every other index shows a delete confirmation whose
 * buttons are handled by PinDeleteConfirmListener and PinDeleteCancelListener.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fm.lele.app.R;
import fm.lele.app.model.Pin;

class PinActionClickListener implements DialogInterface.OnClickListener {
    final PoiItemLongClickListener pinLongClickListener;
    final Pin poi;

    PinActionClickListener(PoiItemLongClickListener pinLongClickListener, Pin poi) {
        this.pinLongClickListener = pinLongClickListener;
        this.poi = poi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index follows the order of the pin_action_items array, so reordering that array
        // changes which action runs.
        if (which == 0) {
            this.pinLongClickListener.fragment.usernameEdit.setText(this.poi.getName());
            this.pinLongClickListener.fragment.renameDialog.show();
            return;
        }
        new AlertDialog.Builder(this.pinLongClickListener.fragment.getActivity()).setTitle(R.string.delete).setPositiveButton(R.string.ok, new PinDeleteConfirmListener(this)).setNegativeButton(R.string.cancel, new PinDeleteCancelListener(this)).create().show();
    }
}
