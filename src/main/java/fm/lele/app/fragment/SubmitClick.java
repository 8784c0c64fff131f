package fm.lele.app.fragment;

import android.view.View;

import com.loopj.android.http.RequestParams;

/**
 * Sends a submit request with empty parameters; the fragment supplies the response callback.
 */
class SubmitClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    SubmitClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.apiClient.submit(new RequestParams(), homeFragment
                .newSubmitCallback());
    }
}
