/*
 * Submits the name typed into DiscoverFragment's usernameEdit for the pin held in the static
 * DiscoverFragment.selectedPin. The name goes to appConfig.updatePin together with that pin's
 * coordinates and the stored token, and the outcome is handled by the fragment's newSaveCallback.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.data.AppPreferences;

class AddNameClickListener implements DialogInterface.OnClickListener {
    final DiscoverFragment fragment;

    AddNameClickListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field sends no request and shows the add_name string as a toast instead.
        if (!TextUtils.isEmpty(this.fragment.usernameEdit.getText())) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("name", this.fragment.usernameEdit.getText().toString());
            // This reads the static DiscoverFragment.selectedPin rather than a Pin passed in, so the
            // long-press handler must have stored the pin before this dialog is confirmed.
            requestParams.put("geo.lat", Double.valueOf(DiscoverFragment.selectedPin.getLat()));
            requestParams.put("geo.lng", Double.valueOf(DiscoverFragment.selectedPin.getLng()));
            this.fragment.appConfig.updatePin(requestParams, DiscoverFragment.selectedPin.getId(), AppPreferences.getToken(this.fragment.prefs), this.fragment.newSaveCallback());
            return;
        }
        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.add_name));
    }
}
