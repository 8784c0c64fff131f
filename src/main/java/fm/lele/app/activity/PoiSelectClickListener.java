/*
 * Opens the POI picker for a result on poiRequestCode. It passes the currently selected POI as
 * "poi" when there is one, and omits the extra when none is selected yet.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class PoiSelectClickListener implements View.OnClickListener {
   final IssuePublishActivity activity;

   PoiSelectClickListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.activity, PoiSelectActivity.class);
      if (this.activity.selectedPoi != null) {
         intent.putExtra("poi", this.activity.selectedPoi);
      }

      this.activity.startActivityForResult(intent, this.activity.poiRequestCode);
   }
}
