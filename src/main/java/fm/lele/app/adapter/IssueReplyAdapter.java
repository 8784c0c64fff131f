/*
 * Lists Reply objects, each with its avatar, body, relative time and a preview of the issue it
 * answers. getView reuses rows through an IssueReplyViewHolder and loads the avatar from a
 * resource URL built with the token. It then looks up the reply's issue through the IssueDao
 * passed in. The preview is a cropUrl image built from the issue's user field when that field is
 * non-empty, otherwise the issue text, otherwise nothing.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.data.IssueDao;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Reply;
import fm.lele.app.g.TimeFormatter;

public class IssueReplyAdapter extends ItemAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private String token;
    /**
     * Queried inside getView for every bound row, so each row bind does one lookup.
     */
    private IssueDao issues;

    public IssueReplyAdapter(Context context, String token, IssueDao issues) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.token = token;
        this.issues = issues;
        // Shared by the avatar and preview loads; ARGB_8888 keeps full colour with alpha, at four
        // bytes per pixel.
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
        IssueReplyViewHolder holder = null;
        // Because the layout is inflated with a null parent, the layout parameters of its root are
        // not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reply_issue, null);
            holder = new IssueReplyViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.body = (TextView) convertView.findViewById(R.id.body);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder =  (IssueReplyViewHolder) convertView.getTag();
        }
        Reply item = (Reply) getItem(position);
        holder.body.setText(item.getBody());
        holder.time.setText(TimeFormatter.formatRelativeTime(item.getRepliedAt()));

        ImageLoader.getInstance().displayImage(
                ApiClient.getInstance().resourceUrl("/octet", item.getAvatar(), this.token),
                holder.avatar, this.imageOptions);

        // When the issue is not found, image and text are both hidden.
        Issue issue = this.issues.findById(item.getIssue());
        if (issue != null) {
            // Every branch sets visibility on both the image and the text, so a recycled row never
            // shows a stale preview.
            if (!TextUtils.isEmpty(issue.getUser())) {
                ImageLoader.getInstance().displayImage(ApiClient.getInstance().cropUrl("/octet", 80, 80, issue.getUser(), this.token),
                        holder.image, this.imageOptions);
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.GONE);
                // Text is set only when it is non-empty; otherwise the view is hidden, so any old
                // text stays out of sight.
                if (!TextUtils.isEmpty(issue.getText())) {
                    holder.text.setText(issue.getText());
                    holder.text.setVisibility(View.VISIBLE);
                } else {
                    holder.text.setVisibility(View.GONE);
                }
            }
        } else {
            holder.image.setVisibility(View.GONE);
            holder.text.setVisibility(View.GONE);
        }

        return convertView;
    }
}
