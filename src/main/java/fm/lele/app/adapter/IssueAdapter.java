/*
 * Binds IssueData items to issue rows in a list. Each row can show topic-tagged text, no image,
 * one image or a grid of images, a place label, a relative time, reply and vote counts, and up and
 * down buttons. getView stores the row's IssueData or Issue in view tags. One shared instance of
 * each listener class reads that tag back on a tap and forwards it to the IssueActionListener. A
 * topic tag becomes a TopicClickSpan, whose IssueTopicCallback opens the topic screen. Images load
 * through Universal Image Loader, with URLs built by ApiClient.fillUrl and the token.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Items;
import fm.lele.app.model.Vote;
import fm.lele.app.g.DensityUtil;
import fm.lele.app.g.TimeFormatter;
import fm.lele.app.widget.FixedGridView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IssueAdapter extends ItemAdapter {

    /**
     * Matches text wrapped in '#' signs, such as "#name#" or "#Wi-Fi#".
     */
    private Pattern topicPattern = Pattern.compile("#[^#]+#", Pattern.UNICODE_CHARACTER_CLASS);
    private LayoutInflater inflater;
    /**
     * Package-visible so that IssueTopicCallback and TopicClickSpan can start activities and read
     * resources through it.
     */
    Context context;
    /**
     * Passed to fillUrl and to each ImageGridAdapter when image URLs are built.
     */
    private String token;
    /**
     * Read on every tap by the listener classes. While it is null, their taps do nothing.
     */
    IssueActionListener actionListener;
    /**
     * Each listener is created once and shared by all rows. It tells rows apart only by the tag
     * that getView sets on the tapped view.
     */
    private View.OnClickListener upListener = new UpClickListener(this);

    private View.OnClickListener downListener = new DownClickListener(this);

    private View.OnClickListener textListener = new TextClickListener(this);

    private View.OnClickListener imageListener = new IssueClickListener(this);

    private View.OnClickListener poiListener = new PoiClickListener(this);

    private AdapterView.OnItemClickListener gridItemListener = new GridItemClickListener(this);

    private DisplayImageOptions displayOptions;

    public IssueAdapter(Context context, String token, IssueActionListener actionListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.token = token;
        this.actionListener = actionListener;

        // Images are cached in memory and on disk, rotated by their EXIF data and decoded as
        // ARGB_8888. The same options serve every row.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Attaches the span to s before s is handed to the TextView, so the shown text carries the
     * span. LinkMovementMethod is what routes taps inside the text to the span.
     */
    private void setClickSpan(TextView tv, SpannableString s, int start, int end,
        TopicClickSpan clickSpan) {
        s.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the first match, the topic tag the text starts with, gets the span; other hash-wrapped
     * words in the text keep none.
     */
    private void applyPatternSpans(TextView tv, SpannableString s, Pattern p,
        TopicClickSpan clickSpan) {

        Matcher m = p.matcher(s);

        if (m.find()) {
            String topicStr = m.group();
            if (!"".equals(topicStr)) {
                // The start is found again by indexOf on the matched text rather than taken from
                // the matcher. For a row built in getView the tag leads the text, so both give 0:
                // "#news# hello" gets a span from 0 to 6.
                int index = s.toString().indexOf(topicStr);
                setClickSpan(tv, s, index, index + topicStr.length(), clickSpan);
            }
        }
    }

    /**
     * Adds no behaviour; the items go straight to ItemAdapter.
     */
    @Override
    public void setItems(Items issueDatas) {

        super.setItems(issueDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row and holder are built on every call, so no visibility, listener or tag set
        // for an earlier item can carry over into this row.
        convertView = inflater.inflate(R.layout.item_issue, null);
        IssueViewHolder holder = new IssueViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.text);
        holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
        holder.imageGridView = (FixedGridView) convertView.findViewById(R.id.image_grid_view);
        holder.poiView = (TextView) convertView.findViewById(R.id.poi);
        holder.timeView = (TextView) convertView.findViewById(R.id.time);
        holder.replyCountView = (TextView) convertView.findViewById(R.id.reply_count);
        holder.voteCountView = (TextView) convertView.findViewById(R.id.vote_count);
        holder.upButton = (ImageButton) convertView.findViewById(R.id.up);
        holder.downButton = (ImageButton) convertView.findViewById(R.id.down);

        convertView.setTag(holder);

        // getItem must return IssueData here, and the Issue it wraps must be non-null, because its
        // fields are read directly below.
        IssueData issueData = (IssueData) getItem(position);

        Issue issue = issueData.getIssue();
        Vote vote = issueData.getVote();
        // Text is shown only when it is non-empty. With a topic it is prefixed by the tag and made
        // partly clickable; without one it is set plainly.
        if (!TextUtils.isEmpty(issue.getText())) {

            if (issue.getTopic() != null) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setOnClickListener(textListener);
                holder.textView.setTag(issueData);

                // The topic name is wrapped in '#' so topicPattern can find it.
                String topic = "#" + issue.getTopic().getName() + "#";
                // For example, topic "news" and text "hello" give "#news# hello", whose first six
                // characters topicPattern matches.
                SpannableString spannableString = new SpannableString(topic + " " + issue.getText());

                // A new span and callback are made for each row, so a tap on the tag opens this
                // row's issue topic.
                applyPatternSpans(holder.textView, spannableString, topicPattern,
                    new TopicClickSpan(this, new IssueTopicCallback(this, issue)));

            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(issue.getText());
                holder.textView.setOnClickListener(textListener);
                holder.textView.setTag(issueData);
            }
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        // Layout by image count: none hides the block, one uses the single ImageView, two or four
        // use a 2-column grid, and any other count uses a 3-column grid.
        if (issue.getImages() != null && issue.getImages().size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            if (issue.getImages().size() == 1) {
                holder.imageGridView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                // Stays 0 if the reflective read fails, which makes both minimum sizes below 0.
                int max = 0;
                // read the ImageView's max width, which has no public getter here
                try {
                    Field maxField = ImageView.class.getDeclaredField("mMaxWidth");
                    maxField.setAccessible(true);
                    max = (int) maxField.get(holder.imageView);

                    Log.d("max--->", max + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                IssueImage image = (IssueImage) issue.getImages().get(0);

                // Scales the longer side to max and the shorter side in proportion, multiplying
                // before dividing so integer division keeps precision. With max 600, an 800x400
                // image gives 600 by 600*400/800 = 300, a 400x800 image gives 300 by 600, and a
                // square gives 600 by 600.
                if (image.getWidth() > image.getHeight()) {
                    int imageHeight = max * image.getHeight() / image.getWidth();
                    holder.imageView.setMinimumWidth(max);
                    holder.imageView.setMinimumHeight(imageHeight);
                } else if (image.getWidth() < image.getHeight()) {
                    int imageWidth = max * image.getWidth() / image.getHeight();
                    holder.imageView.setMinimumWidth(imageWidth);
                    holder.imageView.setMinimumHeight(max);
                } else {
                    holder.imageView.setMinimumWidth(max);
                    holder.imageView.setMinimumHeight(max);
                }
                // This Issue tag is what IssueClickListener hands to onIssueClick.
                holder.imageView.setTag(issue);
                // Builds the URL with fillUrl from "/octet", 500, 500, the image id and the token,
                // then loads it asynchronously into the view with the shared options.
                ImageLoader.getInstance()
                    .displayImage(
                        ApiClient.getInstance().fillUrl("/octet", 500, 500,
                            image.getId(), token), holder.imageView,
                        displayOptions);
                holder.imageView.setOnClickListener(imageListener);
            } else if (issue.getImages().size() == 2 || issue.getImages().size() == 4) {
                holder.imageView.setVisibility(View.GONE);
                holder.imageGridView.setVisibility(View.VISIBLE);
                //set the number of columns
                holder.imageGridView.setNumColumns(2);

                // The cell width is a third of the screen width less dpToPx(52) and 72 pixels, the
                // same in both grid branches. On a 1080-pixel screen, with dpToPx(52) returning
                // 156, it is (1080 - 156 - 72) / 3 = 284.
                int cellWidth = (context.getResources().getDisplayMetrics().widthPixels
                    - DensityUtil.dpToPx(context, 52) - 72) / 3;
                //set height and width for grid

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    cellWidth * 2 + DensityUtil.dpToPx(context, 2),
                    cellWidth * 2 + DensityUtil.dpToPx(context, 2));
                holder.imageGridView.setLayoutParams(layoutParams);

                // A new ImageGridAdapter for each row supplies the cells. Taps on them go to
                // gridItemListener, which reads the Issue and IssueImage from the tapped cell.
                holder.imageGridView
                    .setAdapter(new ImageGridAdapter(context, issue, this.token));
                holder.imageGridView.setTag(issue);
                holder.imageGridView.setOnItemClickListener(gridItemListener);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.imageGridView.setVisibility(View.VISIBLE);
                //set the number of columns
                holder.imageGridView.setNumColumns(3);

                int cellWidth = (context.getResources().getDisplayMetrics().widthPixels
                    - DensityUtil.dpToPx(context, 52) - 72) / 3;
                //set height and width for grid

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    cellWidth * 3 + DensityUtil.dpToPx(context, 2) * 2,
                    cellWidth * 3 + DensityUtil.dpToPx(context, 2) * 2);
                holder.imageGridView.setLayoutParams(layoutParams);

                holder.imageGridView
                    .setAdapter(new ImageGridAdapter(context, issue, this.token));
                holder.imageGridView.setTag(issue);
                holder.imageGridView.setOnItemClickListener(gridItemListener);
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        // The label gets the whole IssueData as its tag, and PoiClickListener pulls the Poi back
        // out of it.
        if (issue.getPoi() != null) {
            holder.poiView.setVisibility(View.VISIBLE);
            holder.poiView.setTag(issueData);
            holder.poiView.setText(issue.getPoi().getCaption());
            holder.poiView.setOnClickListener(poiListener);
        } else {
            holder.poiView.setVisibility(View.GONE);
            // Clears the listener so that a row without a place has nothing to tap.
            holder.poiView.setOnClickListener(null);
        }
        holder.timeView.setText(TimeFormatter.formatRelativeTime(issue.getIssuedAt()));
        // The reply count is hidden at zero or below, and otherwise shown after a fixed label
        // prefix.
        if (issue.getReplies() > 0) {
            holder.replyCountView.setVisibility(View.VISIBLE);
            holder.replyCountView.setText("回复 " + issue.getReplies());
        } else {
            holder.replyCountView.setVisibility(View.GONE);
        }
        holder.voteCountView.setText(issue.getVotes() + "");

        // Loads georgia.ttf from assets on each call and applies it in bold to the vote count.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/georgia.ttf");
        holder.voteCountView.setTypeface(tf, Typeface.BOLD);

        // Both buttons carry the IssueData so that UpClickListener and DownClickListener can pass
        // it on.
        holder.upButton.setOnClickListener(upListener);
        holder.upButton.setTag(issueData);

        holder.downButton.setOnClickListener(downListener);
        holder.downButton.setTag(issueData);

        // With no vote the buttons show the bg_up and bg_down drawables. An up vote shows a
        // pressed up icon with a default down icon; any other vote shows default up with pressed
        // down.
        if (vote == null) {
            holder.upButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_up));
            holder.downButton
                .setImageDrawable(context.getResources().getDrawable(R.drawable.bg_down));
        } else {
            if (vote.isUp()) {
                holder.upButton.setImageDrawable(
                    context.getResources().getDrawable(R.mipmap.ic_issue_pressed_up));
                holder.downButton
                    .setImageDrawable(
                        context.getResources().getDrawable(R.mipmap.ic_issue_default_down));
            } else {
                holder.upButton
                    .setImageDrawable(
                        context.getResources().getDrawable(R.mipmap.ic_issue_default_up));
                holder.downButton
                    .setImageDrawable(
                        context.getResources().getDrawable(R.mipmap.ic_issue_pressed_down));
            }
        }
        return convertView;
    }
}
