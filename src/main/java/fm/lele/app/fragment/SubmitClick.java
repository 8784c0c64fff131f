package fm.lele.app.fragment;

import android.view.View;

import com.loopj.android.http.RequestParams;

/**
 * Sends an update check with empty parameters; the fragment supplies the response callback.
 */
class SubmitClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    SubmitClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.apiClient.checkUpdate(new RequestParams(), homeFragment
                .newSubmitCallback());
    }
}
