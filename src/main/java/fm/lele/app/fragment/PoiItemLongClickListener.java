/*
 * On a long press, stores the pressed Pin in the static DiscoverFragment.selectedPin and shows a list
 * dialog of the pin_action_items entries. The option the user picks is handled by
 * PinActionClickListener.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.Pin;

class PoiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DiscoverFragment fragment;

    PoiItemLongClickListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Pin pin = (Pin) parent.getItemAtPosition(position);
        // The pin is stored before the dialog opens because the rename path reads this static
        // field, not the Pin handed to PinActionClickListener.
        DiscoverFragment.selectedPin = pin;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.getActivity());
        alertBuilder.setItems(R.array.pin_action_items, new PinActionClickListener(this, pin));
        alertBuilder.create().show();
        // Returning true tells the list the long press was consumed.
        return true;
    }
}
