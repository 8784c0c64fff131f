/*
 * A clickable span for a topic tag. It hands taps to its TopicClickCallback and draws the tag in
 * the base color, reading that color through the owning adapter's context on each redraw.
 */
package fm.lele.app.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import fm.lele.app.R;

class TopicClickSpan extends ClickableSpan {

    private TopicClickCallback callback;
    final IssueAdapter owner;

    public TopicClickSpan(IssueAdapter owner, TopicClickCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {

        // The callback must be non-null; the constructor accepts whatever it is given.
        callback.onClick();

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(owner.context.getResources().getColor(R.color.base_color));// 设置文字颜色
        ds.setUnderlineText(false);// 去掉下划线
    }
}
