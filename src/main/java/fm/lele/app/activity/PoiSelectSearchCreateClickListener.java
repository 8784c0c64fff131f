/*
 * Opens the place creation screen with the current search keyword as its name and waits for a
 * result under REQUEST_CREATE. The result comes back to the search activity's onActivityResult.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class PoiSelectSearchCreateClickListener implements View.OnClickListener {

    final PoiSelectSearchActivity activity;

    PoiSelectSearchCreateClickListener(final PoiSelectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this.activity, PoiCreateActivity.class);
        intent.putExtra("name", this.activity.keyword);
        this.activity.startActivityForResult(intent, PoiSelectSearchActivity.REQUEST_CREATE);
    }
}
