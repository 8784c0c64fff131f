/*
 * Tracks the selected page of the image pager. It stores the position for the save button and
 * updates the indicator text; scroll callbacks are ignored.
 */
package fm.lele.app.activity;

class OriginalImagePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final OriginalImageActivity activity;

    OriginalImagePageListener(OriginalImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The index is shown 1-based: position 0 of 5 reads "1 / 5".
        activity.pageIndicator.setText(activity.currentPosition + 1 + " / "
                + activity.images.size());
    }
}
