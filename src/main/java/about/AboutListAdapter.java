/*
 * Adapts an ArrayList of AboutItem to a list view, with one platform single-line text row per item
 * showing its title. Row count, item and id all come straight from list, so list must be filled
 * before the view queries it.
 */
package about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each AboutItem's title in a one-line row. inflater and list must be set before the list
 * view asks for rows.
 */
public final class AboutListAdapter extends BaseAdapter {
    public final int mode;
    public LayoutInflater inflater;
    public ArrayList<AboutItem> list = new ArrayList<>();

    public AboutListAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is given; a recycled row already holds
        // the text1 view, so it only gets a new title.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).title);
        return convertView;
    }
}
