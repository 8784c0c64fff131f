/*
 * Renders Poi items as title and address rows, treating two sentinel ids as special rows. An item
 * with the id header shows a fixed label in dark text and no address. An item with the id footer
 * shows a searching label in light text. Any other item shows its caption and street. Rows are
 * reused through a PoiItemViewHolder kept in the view tag.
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

public class PoiItemAdapter extends ItemAdapter {
    private LayoutInflater inflater;
    private Context context;

    public PoiItemAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiItemViewHolder holder = null;
        if (convertView == null) {
            holder = new PoiItemViewHolder();
            convertView = inflater.inflate(R.layout.item_poiitem, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (PoiItemViewHolder) convertView.getTag();
        }
        Poi item = (Poi) getItem(position);
        // Putting the constant first keeps a null id from throwing; such an item falls to the
        // ordinary branch.
        if ("header".equals(item.getId())) {
            holder.titleView.setText("不显示位置");
            holder.titleView.setTextColor(context.getResources().getColor(R.color.dark_text_color));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.addressView.setVisibility(View.GONE);
        } else if ("footer".equals(item.getId())) {
            holder.titleView.setText("正在搜索附近位置...");
            holder.titleView.setTextColor(context.getResources().getColor(R.color.light_text_color));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(item.getCaption());
            holder.addressView.setText(item.getStreet());
            holder.titleView.setTextColor(context.getResources().getColor(R.color.dark_text_color));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.addressView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
