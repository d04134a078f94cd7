/*
 * Holds the settings for one calendar page: a Calendar that supplies the month and year, display
 * flags, page size and four margins. A static helper builds short weekday names from the default
 * locale. Those names are upper-cased and ordered by the chosen first day of the week.
 */
package app.calendar.ui;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarHelper {

    public Calendar calendar;
    public String label;
    public boolean highlightToday;
    public boolean altStyle, cropMarks, bleed, showLabel, layout;

    // Sunday as first, use weekdays[] on Java index (i.e. 0=sunday)
    // Monday as first otherwise (i.e. 0=monday,6=sunday)
    public static ArrayList weekdayNames(boolean sunday_first) {

        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
        String[] weekdays_names = dfs.getShortWeekdays(); //Sunday as first
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < weekdays_names.length; i++) {
            // Index 0 is skipped because Calendar weekday constants start at SUNDAY = 1, so index
            // 0 is not a weekday slot.
            if (i != 0) list.add(weekdays_names[i].toUpperCase());
        }
        if (sunday_first == false) {
            // Moves Sunday from the front to the end, so SUN, MON … SAT becomes MON … SAT, SUN.
            list.add(new String(list.get(0)));
            list.remove(0);
        }
        return list;
    }

    public boolean sundayFirst, showHolidays;
    public boolean showWeekNumbers, showNotes;
    public double pageWidth, pageHeight;

    public final int getMonth() {
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }
    public double marginLeft, marginRight;

    public final int getYear() {
        return calendar.get(Calendar.YEAR);
    }
    public double marginTop, marginBottom;
}
