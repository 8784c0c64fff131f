package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.g.ToastUtils;

/**
 * Only shows the success toast; nothing is saved here.
 */
class PoiSaveClickListener implements View.OnClickListener {

    final PoiDetailActivity activity;

    PoiSaveClickListener(final PoiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(this.activity.getApplicationContext(), "保存成功");
    }
}
