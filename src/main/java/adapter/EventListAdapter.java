/*
 * Binds an untyped list to rows inflated from a layout the caller gives. The mode decides which
 * item type each row holds and which of the row's two text views are filled. Each row view keeps a
 * ListRowHolder in its tag, so the title and date views are looked up once per inflated row. Mode
 * is fixed at construction, so every item must have that mode's type or the cast in getView fails.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.calendarmaker2.R;

import java.util.ArrayList;

import app.calendar.ui2.ListRowHolder;
import faq.FaqItem;

/**
 * Rows of `list`: mode 0 FAQ titles, 1 events (date, title), 2 holidays (date, name). The owner
 * may point `list` at a new list and then call notifyDataSetChanged.
 */
public class EventListAdapter extends ArrayAdapter {
    /**
     * Read on every call, so reassigning it changes what getCount, getItem and getView see at
     * once.
     */
    public ArrayList list;
    public LayoutInflater inflater;
    public final int layout;
    public final int mode;

    public EventListAdapter(Context context, int layout, ArrayList list, int mode) {
        super(context, layout, list);
        this.layout = layout;
        this.list = list;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRowHolder holder;
        // The layout must contain tv_title and tv_date; a recycled view already carries its
        // holder, so only new views are searched.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ListRowHolder();
            holder.primaryText = convertView.findViewById(R.id.tv_title);
            holder.secondaryText = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        switch (mode) {
            case 0:
                holder.primaryText.setText(((FaqItem) list.get(position)).title);
                break;
            case 1:
                EventData event = (EventData) list.get(position);
                holder.secondaryText.setText(event.formatDate());
                holder.primaryText.setText(event.title);
                break;
            // Any mode other than 0 or 1 is treated as holidays.
            default:
                HolidayData holiday = (HolidayData) list.get(position);
                holder.secondaryText.setText(holiday.formatDate());
                holder.primaryText.setText(holiday.name);
        }
        return convertView;
    }
}
