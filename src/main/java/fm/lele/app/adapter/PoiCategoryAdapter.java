/*
 * Shows PoiKind items as two-line rows, the caption over the synopsis, reusing row views through a
 * PoiCategoryViewHolder stored in the view tag.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.PoiKind;

public class PoiCategoryAdapter extends ItemAdapter {
    private LayoutInflater inflater;

    public PoiCategoryAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiCategoryViewHolder holder = null;
        // Both text views are looked up once, at inflation; recycled rows take them from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_category, null);
            holder = new PoiCategoryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.category_content);
            convertView.setTag(holder);
        } else {
            holder = (PoiCategoryViewHolder) convertView.getTag();
        }
        // Each item must be a PoiKind; both texts are set on every bind, so recycled rows show no
        // stale values.
        PoiKind item = (PoiKind) getItem(position);
        holder.nameView.setText(item.getCaption());
        holder.contentView.setText(item.getSynopsis());
        return convertView;
    }
}
