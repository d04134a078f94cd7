/*
 * Holds two TextView references, a label view and its value view.
 */
package app.calendar.ui;

import android.widget.TextView;

public final class CalendarHeaderViews {
    public TextView labelView;
    public TextView valueView;
}
