/*
 * Reads events from the local SQLite event table into EventData objects, parses compact
 * timestamps, hands a file or a new e-mail to other apps through a chooser, and paints one
 * calendar month page onto a Canvas. drawCalendar takes page size, margins and style flags from
 * CalendarHelper and lays out the title band, the weekday header and a six-week grid. For each day
 * it calls onDay to find that day's holidays and events, and drawWrapped to stack their names,
 * each call starting at the baseline the previous one returned. drawSmallMonth paints the
 * neighbouring months in the title band when the three-month layout is on.
 */
package query;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.calendar.ui.CalendarHelper;
import app.calendar.ui.CalendarLayoutMetrics;
import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import database.EventDatabaseHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EventQuery {
    // Events matching the where/order clauses.
    public static ArrayList<EventData> queryEvents(Context context, String where, String order) {
        ArrayList<EventData> list = new ArrayList<>();
        // Each call opens and closes its own helper, so no database handle outlives the returned
        // list.
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // where and order are pasted into the SQL as they are, so each must be a whole clause with
        // its keyword (WHERE ..., ORDER BY ...) or an empty string.
        Cursor c = db.rawQuery("SELECT * FROM event " + where + " " + order, null);
        while (c.moveToNext()) {
            EventData e = new EventData();
            e.id = c.getLong(c.getColumnIndexOrThrow("id"));
            e.year = c.getInt(c.getColumnIndexOrThrow("YEAR"));
            e.title = c.getString(c.getColumnIndexOrThrow("NAME"));
            e.timeMillis = c.getLong(c.getColumnIndexOrThrow("DATE"));
            // A null THUMBNAIL leaves e.bitmap as EventData set it; decodeByteArray returns null
            // for bytes it can't decode.
            byte[] png = c.getBlob(c.getColumnIndexOrThrow("THUMBNAIL"));
            if (png != null) {
                e.bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            }
            list.add(e);
        }
        c.close();
        helper.close();
        return list;
    }

    // "yyyyMMddHHmmss" in the default time zone to milliseconds, 0 if it can't be read.
    public static long toMillis(String text) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; null text throws NullPointerException, which also ends in 0.
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    // Offers the file in the share folder to other apps.
    public static void shareFile(Activity activity, String path) {
        // The authority must match a FileProvider declared in the manifest and the file must lie
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.norritec.calendarmaker2.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type comes from the provider, so the chooser offers apps that accept that type.
        intent.setType(activity.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    // Opens a new e-mail to the addresses.
    public static void sendEmail(Activity activity, String[] to, String subject, String body) {
        // A mailto: URI with ACTION_SENDTO limits the chooser to e-mail apps; the recipients
        // travel in EXTRA_EMAIL, not in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * ACCENT colours the title and header (the bands in the alternative style), RED marks Sundays
     * and holidays, EVENT colours event names.
     */
    private static final int ACCENT = Color.rgb(0x1E, 0x4E, 0x79);
    private static final int RED = Color.rgb(0xC6, 0x28, 0x28);
    private static final int EVENT = Color.rgb(0x2E, 0x7D, 0x32);

    // One month page in points (72 per inch, margins in inches): title (with the previous and next
    // month beside it when layout is set), weekday header, a 6 x 7 day grid with each of the day's
    // holiday and event names, one under the other as far as the cell holds them, Sundays and
    // holidays in red, the label in the bottom margin, and trim marks 0.125 in inside the page edge
    // for bleed or crop marks.
    public static void drawCalendar(Canvas canvas, CalendarHelper helper, ArrayList<HolidayData> holidays, ArrayList<EventData> events) {
        // Every length is in points: inches times 72, so a 0.5 in margin is 36 pt.
        float pageW = (float) (72 * helper.pageWidth), pageH = (float) (72 * helper.pageHeight);
        float left = (float) (72 * helper.marginLeft), top = (float) (72 * helper.marginTop);
        float right = pageW - (float) (72 * helper.marginRight), bottom = pageH - (float) (72 * helper.marginBottom);
        int year = helper.getYear(), month = helper.getMonth();
        // Cloned so that moving to the first of the month leaves helper.calendar unchanged; month
        // is 1-based here, hence month - 1 for Calendar.
        Calendar first = (Calendar) helper.calendar.clone();
        first.set(year, month - 1, 1);
        boolean sf = helper.sundayFirst;
        // Sunday is the first column when weeks start on Sunday and the last when they start on
        // Monday.
        int sundayCol = sf ? 0 : 6;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        // title band, with the small previous/next months at its sides for the three-month layout
        float titleH = (bottom - top) * (helper.layout ? 0.18f : 0.12f);
        float sideW = helper.layout ? (right - left) * 0.22f : 0;
        if (helper.altStyle) {
            p.setColor(ACCENT);
            canvas.drawRect(left, top, right, top + titleH * 0.9f, p);
        }
        if (helper.layout) {
            Calendar other = (Calendar) first.clone();
            other.add(Calendar.MONTH, -1);
            // Left box shows the previous month; adding 2 then moves from previous to next month
            // for the right box; both are inset 4 pt at the sides and 2 pt from the top.
            drawSmallMonth(canvas, other, sf, left + 4, top + 2, sideW - 8, titleH * 0.9f - 4, helper.altStyle);
            other.add(Calendar.MONTH, 2);
            drawSmallMonth(canvas, other, sf, right - sideW + 4, top + 2, sideW - 8, titleH * 0.9f - 4, helper.altStyle);
        }
        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getTime());
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(helper.altStyle ? Color.WHITE : ACCENT);
        p.setTextSize(titleH * 0.45f);
        // The title may use 80% of the width left between the side boxes; if wider, its size is
        // scaled by maxW over the measured width, e.g. 400 pt of text in 300 pt gives 0.75 of the
        // size.
        float maxW = (right - left - 2 * sideW) * 0.8f;
        if (p.measureText(title) > maxW) p.setTextSize(p.getTextSize() * maxW / p.measureText(title));
        canvas.drawText(title, (left + right) / 2, top + titleH * 0.45f + p.getTextSize() * 0.35f, p);

        // weekday header in the chosen first-weekday order
        float headerTop = top + titleH, headerH = (bottom - top) * 0.05f;
        CalendarLayoutMetrics m = new CalendarLayoutMetrics();
        // Cell sizes are cut to whole points and offsetX centres what is left, e.g. 500 pt of
        // width gives 71 pt cells and 1.5 pt on each side.
        m.cellWidth = (int) ((right - left) / 7);
        m.cellHeight = (int) ((bottom - headerTop - headerH) / 6);
        m.offsetX = left + (right - left - 7 * m.cellWidth) / 2;
        m.offsetY = headerTop + headerH;
        m.textSize = Math.min(m.cellWidth, m.cellHeight) * 0.22f;
        // Raw list cast entry by entry to String; weekdayNames must give at least seven names,
        // already in the chosen first-weekday order.
        ArrayList names = CalendarHelper.weekdayNames(sf);
        p.setTextSize(Math.min(headerH * 0.5f, m.cellWidth * 0.2f));
        if (helper.altStyle) {
            p.setColor(ACCENT);
            canvas.drawRect(m.offsetX, headerTop, m.offsetX + 7 * m.cellWidth, m.offsetY, p);
        }
        for (int c = 0; c < 7; c++) {
            p.setColor(helper.altStyle ? Color.WHITE : c == sundayCol ? RED : Color.DKGRAY);
            canvas.drawText((String) names.get(c), m.offsetX + (c + 0.5f) * m.cellWidth, headerTop + headerH / 2 + p.getTextSize() * 0.35f, p);
        }

        // the grid: lines for the plain style, a box per day for the alternative one
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(0.75f);
        line.setColor(Color.GRAY);
        // The plain style draws 7 horizontal and 8 vertical lines; the alternative style draws a
        // rounded box per day instead.
        if (!helper.altStyle) {
            for (int r = 0; r <= 6; r++)
                canvas.drawLine(m.offsetX, m.offsetY + r * m.cellHeight, m.offsetX + 7 * m.cellWidth, m.offsetY + r * m.cellHeight, line);
            for (int c = 0; c <= 7; c++)
                canvas.drawLine(m.offsetX + c * m.cellWidth, m.offsetY, m.offsetX + c * m.cellWidth, m.offsetY + 6 * m.cellHeight, line);
        }
        // DAY_OF_WEEK runs 1 (Sunday) to 7; a month starting on Wednesday (4) gives (4 + 6) % 7 =
        // 3 with Sunday first and (4 + 5) % 7 = 2 with Monday first.
        int firstCol = (first.get(Calendar.DAY_OF_WEEK) + (sf ? 6 : 5)) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Paint name = new Paint(Paint.ANTI_ALIAS_FLAG);
        name.setTextSize(m.textSize * 0.6f);
        float pad = m.cellWidth * 0.06f;
        // Days fill the grid row by row; the last day lands at most at 6 + 31 - 1 = 36, row 5, so
        // six rows are always enough.
        for (int d = 1; d <= days; d++) {
            int pos = firstCol + d - 1;
            float x = m.offsetX + (pos % 7) * m.cellWidth, y = m.offsetY + (pos / 7) * m.cellHeight;
            int hi = HolidayData.indexOfDate(holidays, year, month, d);
            // A day is red when it falls in the Sunday column or HolidayData.indexOfDate finds it
            // (non-negative index).
            boolean red = pos % 7 == sundayCol || hi >= 0;
            p.setTextSize(m.textSize);
            p.setColor(red ? RED : Color.BLACK);
            // Alternative style: tinted rounded box inset 1.5 pt, day number at the top right;
            // plain style puts it at the top left.
            if (helper.altStyle) {
                Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
                box.setColor(red ? Color.rgb(0xFB, 0xE9, 0xE7) : Color.rgb(0xEC, 0xEF, 0xF1));
                canvas.drawRoundRect(new RectF(x + 1.5f, y + 1.5f, x + m.cellWidth - 1.5f, y + m.cellHeight - 1.5f), 4, 4, box);
                p.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(d), x + m.cellWidth - pad, y + pad + m.textSize, p);
            } else {
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(d), x + pad, y + pad + m.textSize, p);
            }
            // The first name's baseline sits one name size below the day number; maxY keeps names
            // above the cell's bottom padding.
            float ny = y + 2 * pad + m.textSize + name.getTextSize();
            float maxY = y + m.cellHeight - pad;
            name.setColor(RED);
            for (HolidayData h : holidays)
                if (onDay(h.dateMillis, year, month, d)) ny = drawWrapped(canvas, h.name, x + pad, ny, m.cellWidth - 2 * pad, maxY, name);
            name.setColor(EVENT);
            for (EventData e : events)
                if (onDay(e.timeMillis, year, month, d)) ny = drawWrapped(canvas, e.title, x + pad, ny, m.cellWidth - 2 * pad, maxY, name);
        }

        // Drawn only with showLabel on and a non-null label, at no more than 10 pt and centred in
        // the bottom margin.
        if (helper.showLabel && helper.label != null) {
            p.setTypeface(Typeface.DEFAULT);
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(Color.GRAY);
            p.setTextSize(Math.min(10, (pageH - bottom) * 0.35f));
            canvas.drawText(helper.label, pageW / 2, (bottom + pageH) / 2 + p.getTextSize() * 0.35f, p);
        }
        if (helper.bleed || helper.cropMarks) {
            // marks in the bleed area on the trim lines, 0.125 in inside each edge
            float b = 0.125f * 72;
            line.setColor(Color.BLACK);
            line.setStrokeWidth(0.5f);
            for (float tx : new float[]{b, pageW - b}) {
                // Each mark stops 1 pt short of the trim line it meets, e.g. the left vertical
                // mark runs from the top edge down to y = 8.
                canvas.drawLine(tx, 0, tx, b - 1, line);
                canvas.drawLine(tx, pageH - b + 1, tx, pageH, line);
            }
            for (float ty : new float[]{b, pageH - b}) {
                canvas.drawLine(0, ty, b - 1, ty, line);
                canvas.drawLine(pageW - b + 1, ty, pageW, ty, line);
            }
        }
    }

    // Whether the time falls on that day (month 1-based) in the default time zone.
    private static boolean onDay(long millis, int year, int month, int day) {
        // getInstance uses the default time zone; Calendar.MONTH is 0-based, hence the + 1.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DATE) == day;
    }

    // A small month (name, weekday initials, day numbers) in the given box.
    private static void drawSmallMonth(Canvas canvas, Calendar month, boolean sf, float x, float y, float w, float h, boolean onAccent) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        // The box is split into eight rows (name, weekday initials, up to six weeks) and seven
        // columns; each baseline sits 0.8 of a row down.
        float rowH = h / 8, colW = w / 7;
        p.setTextSize(Math.min(rowH * 0.8f, colW * 0.55f));
        p.setTypeface(Typeface.DEFAULT_BOLD);
        // On the accent band a lighter red replaces RED so Sundays stay readable.
        int ink = onAccent ? Color.WHITE : Color.BLACK, red = onAccent ? Color.rgb(0xFF, 0xCD, 0xD2) : RED;
        p.setColor(onAccent ? Color.WHITE : ACCENT);
        canvas.drawText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()), x + w / 2, y + rowH * 0.8f, p);
        p.setTypeface(Typeface.DEFAULT);
        ArrayList names = CalendarHelper.weekdayNames(sf);
        int sundayCol = sf ? 0 : 6;
        for (int c = 0; c < 7; c++) {
            String s = (String) names.get(c);
            p.setColor(c == sundayCol ? red : ink);
            // Only the first two characters of each weekday name fit the narrow columns.
            canvas.drawText(s, 0, Math.min(2, s.length()), x + colW * (c + 0.5f), y + rowH * 1.8f, p);
        }
        // Same column rule as in drawCalendar.
        int firstCol = (month.get(Calendar.DAY_OF_WEEK) + (sf ? 6 : 5)) % 7;
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            int pos = firstCol + d - 1;
            p.setColor(pos % 7 == sundayCol ? red : ink);
            canvas.drawText(String.valueOf(d), x + colW * (pos % 7 + 0.5f), y + rowH * (pos / 7 + 2.8f), p);
        }
    }

    // Draws text in lines of at most maxW, breaking at spaces where it can, while lines fit above
    // maxY; returns the next line's baseline.
    private static float drawWrapped(Canvas canvas, String s, float x, float y, float maxW, float maxY, Paint p) {
        while (s != null && s.length() > 0 && y <= maxY) {
            // n is how many leading characters fit in maxW.
            int n = p.breakText(s, true, maxW, null);
            // A first character wider than maxW gives 0; stopping here keeps the loop from running
            // forever on the same text.
            if (n <= 0) break;
            int space = s.lastIndexOf(' ', n);
            // Break at the last space at or before n when the rest does not fit whole, e.g. "New
            // Year Day" with room for 10 characters draws "New Year" and continues with "Day".
            if (n < s.length() && space > 0) n = space;
            canvas.drawText(s, 0, n, x, y, p);
            // trim drops the space at the break and any blanks that would start the next line.
            s = s.substring(n).trim();
            y += p.getTextSize() * 1.15f;
        }
        return y;
    }
}
