package preferences;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the views of one preference row, kept as that row's tag.
 */
public final class PreferenceViewHolder {
    public TextView tv_item;
    public TextView tv_data;
    public CheckBox cb_enable;
}
