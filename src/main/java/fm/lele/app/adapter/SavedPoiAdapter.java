/*
 * Lists saved Poi items by caption only, reusing rows through a SavedPoiViewHolder kept in the
 * view tag.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Poi;

public class SavedPoiAdapter extends ItemAdapter {
    private LayoutInflater inflater;

    public SavedPoiAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SavedPoiViewHolder holder = null;
        // The name view is found once, at inflation; later binds take it from the tag and only
        // change its text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_saved, null);
            holder = new SavedPoiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (SavedPoiViewHolder) convertView.getTag();
        }
        // Items must be Poi; unlike the location list, no header or footer id is treated specially
        // here.
        Poi item = (Poi) getItem(position);
        holder.nameView.setText(item.getCaption());
        return convertView;
    }
}
