/*
 * Lists ReplyVote pairs, each showing a reply's avatar, body, relative time and vote count, an
 * author label, and up and down buttons whose icons reflect the pair's Vote. One pair of click
 * listeners is shared by all rows. Each button carries its ReplyVote in its tag, and the listeners
 * pass that to the ReplyVoteListener given at construction. Replies whose user equals authorId are
 * marked with the author string and the base colour.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Reply;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.model.Vote;
import fm.lele.app.g.TimeFormatter;

public class ReplyAdapter extends ItemAdapter {
    private LayoutInflater inflater;
    private Context context;
    private String token;

    private String authorId;

    private DisplayImageOptions imageOptions;
    /**
     * Package-private so the click listeners can read it; when it is null, button clicks do
     * nothing.
     */
    ReplyVoteListener voteListener;

    /**
     * Created once and shared across rows; they find the row's data through the clicked button's
     * tag rather than holding a position.
     */
    private ReplyUpClickListener upListener = new ReplyUpClickListener(this);
    private ReplyDownClickListener downListener = new ReplyDownClickListener(this);

    public ReplyAdapter(Context context, String token, String authorId, ReplyVoteListener voteListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.token = token;
        this.authorId = authorId;
        this.voteListener = voteListener;
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reply, null);
            holder = new ReplyViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.body = (TextView) convertView.findViewById(R.id.body);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            holder.voteCount = (TextView) convertView.findViewById(R.id.vote_count);
            holder.upButton = (ImageButton) convertView.findViewById(R.id.up);
            holder.downButton = (ImageButton) convertView.findViewById(R.id.down);

            convertView.setTag(holder);
        } else {
            holder =  (ReplyViewHolder) convertView.getTag();
        }
        // Each item is a ReplyVote; the reply supplies the text, and the vote, which may be null,
        // picks the button icons.
        ReplyVote replyVote = (ReplyVote) getItem(position);
        Reply item = replyVote.getReply();
        Vote vote = replyVote.getVote();

        // Avatar URL is built from the reply's avatar id and the token.
        ImageLoader.getInstance().displayImage(
                ApiClient.getInstance().resourceUrl("/octet", item.getAvatar(), token),
                holder.avatar, this.imageOptions);
        holder.body.setText(item.getBody());
        holder.time.setText(TimeFormatter.formatRelativeTime(item.getRepliedAt()));
        // Prefixing an empty string turns the vote count into a String for setText.
        holder.voteCount.setText("" + item.getVotes());
        // The typeface is loaded from the asset file on every bind of every row.
        Typeface georgiaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/georgia.ttf");
        holder.voteCount.setTypeface(georgiaTypeface, Typeface.BOLD);

        // Replies by the issue author get the author label and base color. A null reply user
        // throws here.
        if (item.getUser().equals(this.authorId)) {
            // Everything set in this branch is undone in the else, so a recycled row resets both
            // the label visibility and the body colour.
            holder.replyCount.setVisibility(View.VISIBLE);
            holder.replyCount.setText(context.getResources().getString(R.string.author));
            holder.body.setTextColor(context.getResources().getColor(R.color.base_color));
        } else {
            holder.replyCount.setVisibility(View.GONE);
            holder.body.setTextColor(context.getResources().getColor(R.color.dark_text_color));
        }

        // The tags are reset on every bind, so a recycled button always reports the ReplyVote now
        // shown in its row.
        holder.upButton.setOnClickListener(this.upListener);
        holder.upButton.setTag(replyVote);

        holder.downButton.setOnClickListener(this.downListener);
        holder.downButton.setTag(replyVote);

        // With no vote, the buttons show the bg_up and bg_down drawables; an up vote shows the
        // pressed up and default down icons, and a down vote the reverse. All three branches set
        // both buttons, so recycled rows never keep old icons.
        if (vote == null) {
            holder.upButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_up));
            holder.downButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_down));
        } else if (vote.isUp()) {
            holder.upButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_issue_pressed_up));
            holder.downButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_issue_default_down));
        } else {
            holder.upButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_issue_default_up));
            holder.downButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_issue_pressed_down));
        }

        return convertView;
    }
}
