/*
 * Holds a list row's two TextView references, primary and secondary.
 */
package app.calendar.ui2;

import android.widget.TextView;

public final class ListRowHolder {
   public TextView secondaryText;
   public TextView primaryText;
}
