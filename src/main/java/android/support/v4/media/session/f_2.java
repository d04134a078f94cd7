/*
 * Static helpers for screen size, a pass-through text look-up, reading and bulk-writing the
 * holiday table, and an installer check wrapped in a RoundRectTransition. Each database method
 * opens its own EventDatabaseHelper and closes it before returning, so callers hold no connection
 * between calls.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import app.util.RoundRectTransition;
import com.norritec.act_cal_main.HolidayData;
import database.EventDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class f_2 {
    // Screen diagonal in inches.
    public static double screenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch on each axis give inches; for example 1080 x 1920 pixels
        // at 420 dpi give about 2.571 and 4.571, and a diagonal of about 5.245.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    // Hidden-string look-up: the text is handed back as it is.
    public static String e(String s) {
        return s;
    }

    // Holidays matching the where/order clauses, each with its region's id and name.
    public static ArrayList<HolidayData> queryHolidays(Context context, String where, String order) {
        ArrayList<HolidayData> list = new ArrayList<>();
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // where and order are pasted in as raw SQL, so callers pass whole clauses with their
        // keywords, or empty strings for every row. The LEFT JOIN keeps holidays with no matching
        // region, whose REGION_NAME is then null; the alias keeps it apart from holiday.NAME.
        Cursor c = db.rawQuery("SELECT holiday.*, region.NAME AS REGION_NAME FROM holiday LEFT JOIN region ON region.id=holiday.REGION_ID " + where + " " + order, null);
        while (c.moveToNext()) {
            HolidayData h = new HolidayData();
            h.id = c.getLong(c.getColumnIndexOrThrow("id"));
            h.year = c.getInt(c.getColumnIndexOrThrow("YEAR"));
            h.region.id = c.getLong(c.getColumnIndexOrThrow("REGION_ID"));
            h.region.name = c.getString(c.getColumnIndexOrThrow("REGION_NAME"));
            h.name = c.getString(c.getColumnIndexOrThrow("NAME"));
            h.dateMillis = c.getLong(c.getColumnIndexOrThrow("DATE"));
            // When THUMBNAIL is null, the holiday's bitmap is left unset.
            byte[] png = c.getBlob(c.getColumnIndexOrThrow("THUMBNAIL"));
            if (png != null) {
                h.bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            }
            list.add(h);
        }
        c.close();
        helper.close();
        return list;
    }

    // Stores the holidays; YEAR follows each one's date, REGION_ID its region.
    public static void insertHolidays(Context context, ArrayList<HolidayData> list) {
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // One Calendar in the default time zone is reused for every date, so the local time zone
        // decides YEAR for a date close to New Year.
        Calendar cal = Calendar.getInstance();
        // All inserts commit together at setTransactionSuccessful; an empty list commits nothing.
        db.beginTransaction();
        for (HolidayData h : list) {
            cal.setTimeInMillis(h.dateMillis);
            ContentValues values = new ContentValues();
            values.put("YEAR", cal.get(Calendar.YEAR));
            values.put("REGION_ID", h.region.id);
            values.put("NAME", h.name);
            values.put("DATE", h.dateMillis);
            // insert returns the new row id, or -1 when the row is rejected, and that value is
            // written back to the holiday.
            h.id = db.insert("holiday", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        helper.close();
    }

    // radius 0 when the store installed the app, otherwise a non-zero code (1 no installer, 2 another one)
    public static RoundRectTransition c(Activity activity) {
        String installer = null;
        try {
            installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if ("com.android.vending".equals(installer)) return new RoundRectTransition(0);
        return new RoundRectTransition(installer == null ? 1 : 2);
    }
}
