/*
 * Holds a tab's tag, fragment class and arguments, plus a fragment slot the constructor leaves
 * null.
 */
package fm.lele.app.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
  final String tag;
  final Class fragmentClass;
  final Bundle args;
  Fragment fragment;

  TabInfo(String _tag, Class _class, Bundle _args) {
    tag = _tag;
    fragmentClass = _class;
    args = _args;
  }
}
