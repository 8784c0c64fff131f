package fm.lele.app.widget;

/**
 * Callers pass a page position and get back one resource id for it.
 */
public interface PageIconProvider {
  /**
   * @return icon resource id for the page at {@code position}
   */
  int getPageIconResId(int position);
}
