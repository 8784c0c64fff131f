/*
 * Shows Tip items as a name over a district, reusing row views through a TipViewHolder kept in the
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
import fm.lele.app.model.Tip;

public class TipAdapter extends ItemAdapter {
    private LayoutInflater inflater;

    public TipAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipViewHolder holder = null;
        // Both text views are found once, at inflation, and reused from the tag on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tip, null);
            holder = new TipViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.district = (TextView) convertView.findViewById(R.id.district);
            convertView.setTag(holder);
        } else {
            holder = (TipViewHolder) convertView.getTag();
        }
        // Each item must be a Tip; both texts are set on every bind, so recycled rows show no old
        // values.
        Tip tip = (Tip) getItem(position);
        holder.name.setText(tip.getName());
        holder.district.setText(tip.getDistrict());
        return convertView;
    }
}
