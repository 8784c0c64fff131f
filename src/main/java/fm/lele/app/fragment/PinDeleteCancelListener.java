/*
 * Negative-button handler of the pin delete confirmation; onClick takes no action, so cancelling
 * leaves the pin untouched and sends no request.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

class PinDeleteCancelListener implements DialogInterface.OnClickListener {
    final PinActionClickListener pinActionListener;

    PinDeleteCancelListener(PinActionClickListener pinActionClickListener) {
        this.pinActionListener = pinActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
