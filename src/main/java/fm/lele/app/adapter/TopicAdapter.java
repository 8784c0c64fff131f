/*
 * Lists Topic items by subject and shows an indicator image only for topics not yet read; rows are
 * reused through a TopicViewHolder kept in the view tag.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Topic;

public class TopicAdapter extends ItemAdapter {
    private LayoutInflater inflater;

    public TopicAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder = null;
        // Child views are looked up once, when the row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic, null);
            holder = new TopicViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        Topic topic = (Topic) getItem(position);

        // Visibility is set in both branches, so a recycled row that showed the indicator hides it
        // for a read topic.
        if (!topic.isRead()) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.name.setText(topic.getSubject());
        return convertView;
    }
}
