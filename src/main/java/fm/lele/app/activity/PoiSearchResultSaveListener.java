package fm.lele.app.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class PoiSearchResultSaveListener implements DialogInterface.OnClickListener {

    final PoiSearchResultActivity activity;

    PoiSearchResultSaveListener(final PoiSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // A blank name sends nothing and asks the user for one.
        if (!TextUtils.isEmpty(activity.nameEdit.getText())) {

            final com.a.a.a.ah params = new com.a.a.a.ah();
            params.a("name", activity.nameEdit.getText().toString());
            // The coordinates come from the activity's current lat and lng and are sent as geo.lat
            // and geo.lng.
            params.a("geo.lat", Double.valueOf(activity.lat));
            params.a("geo.lng", Double.valueOf(activity.lng));

            activity.api.savePin(params, AppPreferences.getToken(activity.preferences), activity.createPinHandler());

        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.add_name));
        }
    }
}
