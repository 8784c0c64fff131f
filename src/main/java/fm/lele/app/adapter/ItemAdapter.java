package fm.lele.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Items;

/**
 * Base of the app's list adapters: holds one list of model objects, replaced whole by setData
 * (also reached as setItems and setIssues), which redraws the list. Subclasses bind the rows.
 */
public abstract class ItemAdapter extends BaseAdapter {

    private IssueImageList items = new IssueImageList();

    public ItemAdapter(Context context) {
    }

    public void setData(IssueImageList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItems(Items items) {
        setData(items);
    }

    public void setIssues(IssueImageList issues) {
        setData(issues);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
