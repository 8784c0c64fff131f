/*
 * Callback with one no-argument method, invoked by CallbackClickListener whenever its view is
 * clicked.
 */
package fm.lele.app.adapter;

public interface ActionCallback {
    void onAction();
}
