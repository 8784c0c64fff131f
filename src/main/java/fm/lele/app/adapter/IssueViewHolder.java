/*
 * Holds the views of one issue row, filled by IssueAdapter.getView from item_issue and stored as
 * the row's tag.
 */
package fm.lele.app.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.lele.app.widget.FixedGridView;

class IssueViewHolder {

    TextView textView;
    LinearLayout imageLayout;
    ImageView imageView;
    FixedGridView imageGridView;
    TextView poiView;
    TextView timeView;
    TextView replyCountView;
    TextView voteCountView;
    ImageButton upButton;
    ImageButton downButton;
}
