package fm.lele.app.activity;

import android.content.DialogInterface;

import com.b.a.b.g_2;

import java.util.List;

import fm.lele.app.data.AppPreferences;

/**
 * Discards the draft, clearing the images, the text and the stored temporary list, then closes the
 * page.
 */
class PublishDiscardListener implements DialogInterface.OnClickListener {
   final IssuePublishActivity activity;

   PublishDiscardListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      this.activity.imageList.clear();
      this.activity.contentInput.getText().clear();
      AppPreferences.setTempImageList(this.activity.context, (List)null);
      g_2.a().b();
      this.activity.inputMethodManager.toggleSoftInput(0, 2);
      this.activity.finish();
   }
}
