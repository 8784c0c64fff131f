/*
 * Discards the draft on the publish screen and closes it. The images and text are cleared, the
 * stored image list is dropped, the image loader's memory cache is emptied, and the keyboard is
 * toggled with HIDE_NOT_ALWAYS before finish.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;


import fm.lele.app.data.AppPreferences;

class PublishDiscardListener implements DialogInterface.OnClickListener {
   final IssuePublishActivity activity;

   PublishDiscardListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      this.activity.imageList.clear();
      this.activity.contentInput.getText().clear();
      AppPreferences.setTempImageList(this.activity.preferences, null);
      ImageLoader.getInstance().clearMemoryCache();
      this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.activity.finish();
   }
}
