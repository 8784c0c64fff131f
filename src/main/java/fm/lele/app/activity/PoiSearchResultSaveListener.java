/*
 * Handles a dialog click on the search result screen. When a name is typed, it saves a pin with
 * that name and the activity's lat and lng under the stored token, and the activity's pin handler
 * reports the result. An empty name only shows a toast asking for one.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;
import com.loopj.android.http.RequestParams;

class PoiSearchResultSaveListener implements DialogInterface.OnClickListener {

    final PoiSearchResultActivity activity;

    PoiSearchResultSaveListener(final PoiSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // TextUtils.isEmpty is true only for null or zero-length text, so a name of spaces still
        // passes.
        if (!TextUtils.isEmpty(activity.nameEdit.getText())) {

            final RequestParams params = new RequestParams();
            params.put("name", activity.nameEdit.getText().toString());
            // The coordinates are the activity's lat and lng fields as they stand at click time.
            params.put("geo.lat", Double.valueOf(activity.lat));
            params.put("geo.lng", Double.valueOf(activity.lng));

            activity.api.savePin(params, AppPreferences.getToken(activity.preferences), activity.createPinHandler());

        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.add_name));
        }
    }
}
