/*
 * Holds the views of one row, looked up once when the row is inflated and reused while the row is
 * recycled.
 */
package moreapp.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MoreAppViewHolder {
    public TextView title;
    public TextView description;
    public ImageView icon;
    public LinearLayout sectionLayout;
    public LinearLayout dataLayout;
    public TextView sectionName;
}
