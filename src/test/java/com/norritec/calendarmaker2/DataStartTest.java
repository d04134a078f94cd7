/*
 * Checks the data the app creates at start-up and the model classes over it. The tests cover the
 * database file, the share folder and the seeded rows. A second application onCreate must add no
 * rows. Rows read back through the query helpers in the asked order. Parcelable models survive a
 * write/read round trip. Malformed number and time strings give zero. Robolectric gives each test
 * a fresh application and files, so rows inserted in one test are not seen by another.
 */
package com.norritec.calendarmaker2;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.f_2;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_cal_main.RegionData;
import com.norritec.act_cal_main.data.Papersize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import database.EventDatabaseHelper;
import query.EventQuery;

@RunWith(RobolectricTestRunner.class)
public class DataStartTest {
    /**
     * The cast fails at construction if the manifest's application class is not Myapp.
     */
    final Myapp app = (Myapp) RuntimeEnvironment.getApplication();

    /**
     * Fixed order holiday, event, build, region; the expected arrays {197, 0, 1, 10} follow this
     * order.
     */
    private int[] counts() {
        return new int[]{b0_2.countRows(app, "holiday"), b0_2.countRows(app, "event"), b0_2.countRows(app, "build"), b0_2.countRows(app, "region")};
    }

    @Test
    public void startCreatesDataOnce() {
        Robolectric.buildActivity(Activity_main.class).setup();
        assertTrue(app.getDatabasePath("ftpsite.db").exists());
        assertTrue(new File(app.getShareFolderPath()).isDirectory());
        assertArrayEquals(new int[]{197, 0, 1, 10}, counts());
        assertEquals(app.getString(R.string.custom), b0_2.queryRegions(app, "order by id").get(0).name);
        assertEquals(1, app.getSharedPreferences("pref", 0).getInt("region_version", 0));
        // A second onCreate over the same database must leave every count unchanged, which shows
        // the seeding is skipped once region_version is 1.
        app.onCreate();
        assertArrayEquals(new int[]{197, 0, 1, 10}, counts());
    }

    @Test
    public void dataReadsBack() {
        // Sorted by id descending, index 0 is the highest id and, of the ten regions, index 8 is
        // the second lowest id.
        ArrayList<RegionData> regions = b0_2.queryRegions(app, "order by id DESC");
        assertEquals(app.getString(R.string.region_hk), regions.get(0).name);
        RegionData usa = regions.get(8);
        ArrayList<HolidayData> hs = f_2.queryHolidays(app, "where YEAR=2025 AND REGION_ID=" + usa.id, "order by DATE DESC");
        assertEquals(11, hs.size());
        HolidayData h = hs.get(0);
        assertEquals("Christmas Day 2025-12-25 " + usa.id + " " + app.getString(R.string.region_usa),
                h.name + " " + h.formatDate() + " " + h.region.id + " " + h.region.name);
        // Inserted in the order b, a, c with DATE set to the char code (a=97, b=98, c=99). c gets
        // YEAR 2031, so YEAR=2030 drops it, and DATE ASC puts a before b despite insertion order.
        for (String n : new String[]{"b", "a", "c"}) {
            ContentValues v = new ContentValues();
            v.put("YEAR", n.equals("c") ? 2031 : 2030);
            v.put("NAME", n);
            v.put("DATE", (long) n.charAt(0));
            // The rows go straight into the table, so the total of 3 proves c was stored and only
            // the query's filter left it out.
            new EventDatabaseHelper(app).getWritableDatabase().insert("event", null, v);
        }
        ArrayList<EventData> es = EventQuery.queryEvents(app, "where YEAR=2030", "order by event.DATE ASC");
        assertEquals("a b", es.get(0).title + " " + es.get(1).title);
        assertEquals(2, es.size());
        assertEquals(3, b0_2.countRows(app, "event"));
    }

    /**
     * Writes, rewinds to position 0 and reads through the creator; without the rewind the read
     * would start past the written data.
     */
    private static <T> T back(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsRoundTrip() {
        RegionData r = new RegionData();
        r.id = 7;
        r.name = "R";
        // Expected id -1, year 2025 and null bitmap are what the three-argument constructor
        // leaves; the year is not taken from the 2027 date string.
        HolidayData h = back(new HolidayData(r, "H", "2027-03-04"), HolidayData.CREATOR);
        assertEquals("-1 2025 H 2027-03-04 7 R null", h.id + " " + h.year + " " + h.name + " " + h.formatDate()
                + " " + h.region.id + " " + h.region.name + " " + h.bitmap);
        RegionData r2 = back(r, RegionData.CREATOR);
        assertEquals("7 R", r2.id + " " + r2.name);
        EventData e = new EventData();
        e.id = 5;
        e.year = 2031;
        e.title = "E";
        e.timeMillis = 99;
        // A 2x3 bitmap shows that the width and height survive the parcel, not just that some
        // bitmap comes back.
        e.bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        EventData e2 = back(e, EventData.CREATOR);
        assertEquals("5 2031 E 99 2x3", e2.id + " " + e2.year + " " + e2.title + " " + e2.timeMillis
                + " " + e2.bitmap.getWidth() + "x" + e2.bitmap.getHeight());
        // Only sizeIndex, widths[4] and the two flags are set; the expected metric true and
        // heights[4] 250.0 are Papersize defaults that must come through unchanged.
        Papersize p = new Papersize();
        p.landscape = false;
        p.sizeIndex = 4;
        p.widths[4] = 123;
        p.bleed = false;
        Papersize p2 = back(p, Papersize.CREATOR);
        assertEquals("false true 4 123.0 250.0 false", p2.landscape + " " + p2.metric + " " + p2.sizeIndex + " "
                + p2.widths[4] + " " + p2.heights[4] + " " + p2.bleed);
    }

    @Test
    public void badNumbersAndTimesGiveZero() {
        // A trailing non-digit, as in "1x", yields 0 instead of a partial 12-style parse or an
        // exception.
        assertEquals(12, b0_2.h("12"));
        assertEquals(0, b0_2.h("1x"));
        assertEquals(8.5f, b0_2.toFloat("8.5"), 0);
        assertEquals(0f, b0_2.toFloat("abc"), 0);
        // Reads yyyyMMddHHmmss in the local zone: 20250102030405 is 2025-01-02 03:04:05, and
        // GregorianCalendar's month 0 is January.
        assertEquals(new GregorianCalendar(2025, 0, 2, 3, 4, 5).getTimeInMillis(), EventQuery.toMillis("20250102030405"));
        assertEquals(0, EventQuery.toMillis("abc"));
    }
}
