/*
 * Handles a dialog button on the search result screen. The click does no work of its own, and the
 * dialog closes as an AlertDialog button normally does.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class PoiSearchResultCancelListener implements DialogInterface.OnClickListener {

    final PoiSearchResultActivity activity;

    PoiSearchResultCancelListener(final PoiSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
