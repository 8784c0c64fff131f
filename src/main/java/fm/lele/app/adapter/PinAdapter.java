/*
 * Binds Pin items from ItemAdapter's data to rows that show each pin's name, reusing row views
 * through a PinViewHolder kept in the view tag.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Pin;

public class PinAdapter extends ItemAdapter {
    private LayoutInflater inflater;

    public PinAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(IssueImageList items) {
        super.setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinViewHolder holder = null;
        // Inflation happens once per recycled row; later binds only reset the name text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pin, null);
            holder = new PinViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PinViewHolder) convertView.getTag();
        }
        // Every item at this position must be a Pin, or the cast throws ClassCastException.
        Pin item = (Pin) getItem(position);
        holder.nameView.setText(item.getName());
        return convertView;
    }
}
