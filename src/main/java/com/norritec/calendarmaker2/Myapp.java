/*
 * Application subclass whose onCreate prepares app storage each time the process starts: it
 * records the device's first locale, makes a share folder under the internal files directory,
 * seeds the Random used by pickRandomIndex, and makes sure the holiday, event, build and region
 * tables exist. It then fills empty tables with starting rows: a build number of 1 and a custom
 * region. Guarded by the region_version value in the "pref" SharedPreferences, it inserts a fixed
 * set of regions and their holidays once. pickRandomIndex reads random, so it must not run before
 * onCreate. markFirstDemoEnabled can only turn demoFirstEnabled on.
 */
package com.norritec.calendarmaker2;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.activity.StringConcat;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_cal_main.RegionData;
import com.norritec.act_preference.PreferenceData;
import com.norritec.inapp.DemoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import database.EventDatabaseHelper;

public class Myapp extends Application {
    /**
     * Alias for this instance, used wherever the class needs a Context (files dir, resources,
     * strings, databases, preferences).
     */
    public final Myapp app = this;
    /**
     * Null until onCreate fills it from the first entry of the resource configuration's locale
     * list.
     */
    public Locale systemLocale;
    public final String keyStrings[] = {"291=7nef03jk1PcwE4Z0u4l972CQnZ"};
    /**
     * Stays null until onCreate seeds it, so any call to pickRandomIndex before that throws a
     * NullPointerException.
     */
    public Random random;
    /**
     * Starts false and is only ever set to true, by markFirstDemoEnabled; nothing shown turns it
     * back off.
     */
    public boolean demoFirstEnabled = false;

    // <files dir>/share
    public final String getShareFolderPath() {
        StringBuilder builder = new StringBuilder();
        File filesDir = app.getFilesDir();
        // When getFilesDir returns null, the directory part is the empty string, so the result is
        // only "/share" rather than a path under internal storage.
        return StringConcat.concat(builder, filesDir == null ? "" : filesDir.getAbsolutePath(), "/share");
    }

    /**
     * Returns 0, 1 or 2, chosen by random.nextInt(3) and then rotated: a draw of 0 gives 1, 1
     * gives 2, and 2 gives 0. All three values stay equally likely.
     */
    public final int pickRandomIndex() {
        int[] keyInts = {142, -3, 43, 23, 255, 68, 19, 255};
        // The draw is in the range 0 to 2, and it is the only input that changes the result.
        long rint = random.nextInt(3);
        long intVal = 0x4322122dL;

        // Shifts intVal left eight times, adding each key value's remainder mod 11. Java's % keeps
        // the sign, so -3 contributes -3. The value grows to about 2^38, well inside a long.
        for (int i = 0; i < 8; i++) {
            intVal = (intVal << 1) + (keyInts[i] % 11);
        }

        long mod = intVal % 10;
        // The mod terms cancel: (rint + mod) * 2 - mod * 2 is rint * 2, and halving gives rint.
        // For example, with rint 2 and any mod m, (2 + m) * 2 - 2m = 4, and 4 / 2 = 2.
        int result = (int) (((rint + mod) * 2 - mod * 2) / 2);

        // This maps the draw to the next index in the cycle 0 → 1 → 2 → 0. Only a draw of 2
        // reaches the final return 0.
        if (result == 0) {
            return 1;
        } else if (result == 1) {
            return 2;
        }
        return 0;
    }

    /**
     * Sets demoFirstEnabled when element 0 of the list has state.enabled set. Enabled entries at
     * any other index are ignored. An empty list leaves the flag unchanged, and the flag is never
     * cleared here. A null list, a null element, or a null state throws.
     */
    public final void markFirstDemoEnabled(ArrayList<DemoData> demodata) {

        for (int i = 0; i < demodata.size(); i++) {
            DemoData d = demodata.get(i);
            // Every element is read, so a null entry anywhere in the list throws, even though only
            // index 0 can change the flag.
            if (d.state.enabled) {
                if (i == 0) {
                    demoFirstEnabled = true;
                }
            }
        }

    }

    /**
     * Runs before any activity is created, so the tables, seed rows, share folder and random below
     * are in place once the first screen starts. Each step is ordered so that the region table
     * exists before regions are counted or inserted.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // getLocales needs API level 24 or higher. Only the first, highest-priority locale is
        // kept; the log line below then reads its language and country.
        systemLocale = app.getResources().getConfiguration().getLocales().get(0);
        Log.d("ziprecovery", "Myapp :  system locale : " + systemLocale.getLanguage() + " , " + systemLocale.getCountry());
        // The new PreferenceData is not stored; only the effects of its constructor, given this
        // application as context, are kept.
        new PreferenceData(app);

        // create share folder

        String path_share = getShareFolderPath();
        File share_folder = new File(path_share);
        // The folder is created only if missing. If mkdirs fails, nothing is logged or retried,
        // and startup continues without the folder.
        if (!share_folder.exists()) {
            if (share_folder.mkdirs()) {
                Log.v("CSDCard", "Create a folder " + path_share);
            }
        }

        // Seeded from the wall-clock time at startup, so the sequence of values from
        // pickRandomIndex differs between launches.
        random = new Random(System.currentTimeMillis());

        // Create HOLIDAY table
        File filesDir = app.getFilesDir();
        Log.d("ziprecovery", "onCreate: path=" + (filesDir == null ? "" : filesDir.getAbsolutePath()));
        // Each table below gets its own helper that is opened and closed in turn, rather than one
        // connection shared by all four statements.
        SQLiteOpenHelper helper = new EventDatabaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            // IF NOT EXISTS makes this safe to run on every launch: an existing table and its rows
            // are left untouched and no error is raised. DATE is declared as INTEGER here, while
            // the shipped holidays are built from date strings.
            db.execSQL("CREATE TABLE IF NOT EXISTS holiday(id INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER  , REGION_ID INTEGER , NAME TEXT, DATE INTEGER  , THUMBNAIL BLOB)");
            // Both the helper and the database are closed before the next block opens a fresh
            // helper for the same database.
            helper.close();
            db.close();
        }

        // Create Event Table
        helper = new EventDatabaseHelper(app);
        // Second of four identical open–create–close blocks. The event table has the same columns
        // as holiday except for REGION_ID.
        db = helper.getWritableDatabase();
        if (db!=null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS event(id INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER  , NAME TEXT, DATE INTEGER  , THUMBNAIL BLOB)");
            helper.close();
            db.close();
        }

        // Create build table ------------------------------------------------------------------------------------------------------
        helper = new EventDatabaseHelper(app);
        db = helper.getWritableDatabase();
        if (db!=null) {
            // BUILD_NUM defaults to 0 when a row is inserted without it; the seed row below sets
            // it to 1 explicitly.
            db.execSQL("CREATE TABLE IF NOT EXISTS build(id INTEGER PRIMARY KEY AUTOINCREMENT, BUILD_NUM INTEGER DEFAULT 0 )");
            helper.close();
            db.close();
        }

        // Create region table ------------------------------------------------------------------------------------------------------
        helper = new EventDatabaseHelper(app);
        db = helper.getWritableDatabase();
        if (db!=null) {
            // Region names live here, while holidays point to a region through REGION_ID.
            db.execSQL("CREATE TABLE IF NOT EXISTS region(id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
            helper.close();
            db.close();
        }

        // The count is taken after the build table is created above, so on a fresh install it is 0
        // and exactly one seed row is added. On later launches the table already has rows, so
        // nothing more is inserted.
        int buildnum = b0_2.countRows(app,"build");
        if (buildnum==0) {
            helper = new EventDatabaseHelper(app);
            db = helper.getWritableDatabase();

            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("BUILD_NUM", 1);
                // insert returns the new row id, or -1 if the insert fails; either value is only
                // logged, and startup continues.
                long rowid = db.insert("build", null, values);

                helper.close();
                db.close();
                Log.v("ziprecovery", "Insert build : 1, id=" + rowid);
            }
        }

        // add custom region to region table
        int count_cur_region = b0_2.countRows(app,"region");
        // The custom region is added only when the region table is empty. On a fresh install this
        // runs before the shipped regions below, so it is the first row inserted.
        if (count_cur_region==0) {
            RegionData r = new RegionData(); // custom region
            // Its name comes from a string resource, so it follows the device language at the
            // moment it is first inserted and is not updated if the language changes later.
            r.name = app.getString(R.string.custom);
            b0_2.insertRegion(app,r);
        }

        SharedPreferences sp = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install takes the branch below. After the branch
        // commits 1, later launches skip it, even if the holiday or region tables are emptied.
        int regionver = sp.getInt("region_version",0);
        // add shipped major holidays
        if (1 > regionver) {
            // Holidays from every region are collected in this single list and written in one call
            // at the end, instead of one call per region.
            ArrayList<HolidayData> holidata = new ArrayList<>();

            // Region names come from string resources, while holiday names are literal strings.
            // The dates are fixed yyyy-MM-dd strings, all for the same single year.
            String usa = app.getString(R.string.region_usa);
            // A fresh RegionData is made for each region, and it is passed to b0_2.insertRegion before any
            // HolidayData is built from it. Every region below follows this same order.
            RegionData r = new RegionData();
            r.name = usa;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Martin Luther King Day", "2025-01-20"));
            holidata.add(new HolidayData(r, "Presidents' Day", "2025-02-17"));
            holidata.add(new HolidayData(r, "Memorial Day", "2025-05-26"));
            holidata.add(new HolidayData(r, "Juneteenth", "2025-06-19"));
            holidata.add(new HolidayData(r, "Independence Day", "2025-07-04"));
            holidata.add(new HolidayData(r, "Labor Day", "2025-09-01"));
            holidata.add(new HolidayData(r, "Columbus Day", "2025-10-13"));
            holidata.add(new HolidayData(r, "Veterans Day", "2025-11-11"));
            holidata.add(new HolidayData(r, "Thanksgiving Day", "2025-11-27"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));

            String uk = app.getString(R.string.region_uk);
            r = new RegionData();
            r.name = uk;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "2nd January", "2025-01-02"));
            holidata.add(new HolidayData(r, "Twelfth Night", "2025-01-05"));
            holidata.add(new HolidayData(r, "Valentine's Day", "2025-02-14"));
            holidata.add(new HolidayData(r, "Carnival Day", "2025-03-04"));
            holidata.add(new HolidayData(r, "St Patrick's Day", "2025-03-17"));
            holidata.add(new HolidayData(r, "Mother's Day", "2025-03-30"));
            holidata.add(new HolidayData(r, "Good Friday", "2025-04-18"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Easter Monday", "2025-04-21"));
            holidata.add(new HolidayData(r, "Early May Bank Holiday", "2025-05-05"));
            holidata.add(new HolidayData(r, "Spring Bank Holiday", "2025-05-26"));
            holidata.add(new HolidayData(r, "Father's Day", "2025-06-15"));
            holidata.add(new HolidayData(r, "King's Birthday", "2025-06-21"));
            holidata.add(new HolidayData(r, "Battle of the Boyne", "2025-07-12"));
            holidata.add(new HolidayData(r, "'Battle of the Boyne' observed", "2025-07-14"));
            holidata.add(new HolidayData(r, "Summer Bank Holiday", "2025-08-04"));
            holidata.add(new HolidayData(r, "Summer Bank Holiday", "2025-08-25"));
            holidata.add(new HolidayData(r, "Halloween", "2025-10-31"));
            holidata.add(new HolidayData(r, "Guy Fawkes Day", "2025-11-05"));
            holidata.add(new HolidayData(r, "Remembrance Sunday", "2025-11-09"));
            holidata.add(new HolidayData(r, "St Andrew's Day", "2025-11-30"));
            holidata.add(new HolidayData(r, "St Andrew's Day' observed", "2025-12-01"));
            holidata.add(new HolidayData(r, "Christmas Eve", "2025-12-24"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "Boxing Day", "2025-12-26"));
            holidata.add(new HolidayData(r, "New Year's Eve", "2025-12-31"));

            String de = app.getString(R.string.region_de);
            r = new RegionData();
            r.name = de;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Epiphany", "2025-01-06"));
            holidata.add(new HolidayData(r, "Valentine's Day", "2025-02-14"));
            holidata.add(new HolidayData(r, "Shrove Monday", "2025-03-03"));
            holidata.add(new HolidayData(r, "Carnival Tuesday", "2025-03-04"));
            holidata.add(new HolidayData(r, "Carnival Wednesday", "2025-03-05"));
            holidata.add(new HolidayData(r, "Women's Day", "2025-03-08"));
            holidata.add(new HolidayData(r, "Palm Sunday", "2025-04-13"));
            holidata.add(new HolidayData(r, "Maundy Thursday", "2025-04-17"));
            holidata.add(new HolidayData(r, "Good Friday", "2025-04-18"));
            holidata.add(new HolidayData(r, "Holy Saturday", "2025-04-19"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Easter Monday", "2025-04-21"));
            holidata.add(new HolidayData(r, "May Day", "2025-05-01"));
            holidata.add(new HolidayData(r, "End of World War II", "2025-05-08"));
            holidata.add(new HolidayData(r, "Mothers' Day", "2025-05-11"));
            holidata.add(new HolidayData(r, "Fathers' Day", "2025-05-29"));
            holidata.add(new HolidayData(r, "Whit Sunday", "2025-06-08"));
            holidata.add(new HolidayData(r, "Whit Monday", "2025-06-09"));
            holidata.add(new HolidayData(r, "Corpus Christi", "2025-06-19"));
            holidata.add(new HolidayData(r, "Assumption of Mary", "2025-08-15"));
            holidata.add(new HolidayData(r, "Children's Day", "2025-09-20"));
            holidata.add(new HolidayData(r, "Day of German Unity", "2025-10-03"));
            holidata.add(new HolidayData(r, "Reformation Day", "2025-10-31"));
            holidata.add(new HolidayData(r, "All Saints' Day", "2025-11-01"));
            holidata.add(new HolidayData(r, "St. Martin's Day", "2025-11-11"));
            holidata.add(new HolidayData(r, "National Day of Mourning", "2025-11-16"));
            holidata.add(new HolidayData(r, "Repentance Day", "2025-11-19"));
            holidata.add(new HolidayData(r, "Sunday of the Dead", "2025-11-23"));
            holidata.add(new HolidayData(r, "First Advent Sunday", "2025-11-30"));
            holidata.add(new HolidayData(r, "Saint Nicholas Day", "2025-12-06"));
            holidata.add(new HolidayData(r, "Second Advent Sunday", "2025-12-07"));
            holidata.add(new HolidayData(r, "Third Advent Sunday", "2025-12-14"));
            holidata.add(new HolidayData(r, "Fourth Advent Sunday", "2025-12-21"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "Boxing Day", "2025-12-26"));

            String fr = app.getString(R.string.region_fr);
            r = new RegionData();
            r.name = fr;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Easter Monday", "2025-04-21"));
            holidata.add(new HolidayData(r, "Labor Day", "2025-05-01"));
            holidata.add(new HolidayData(r, "WWII Victory Day", "2025-05-08"));
            holidata.add(new HolidayData(r, "Mother's Day", "2025-05-25"));
            holidata.add(new HolidayData(r, "Ascension Day", "2025-05-29"));
            holidata.add(new HolidayData(r, "Whit Sunday", "2025-06-08"));
            holidata.add(new HolidayData(r, "Whit Monday", "2025-06-09"));
            holidata.add(new HolidayData(r, "Father's Day", "2025-06-15"));
            holidata.add(new HolidayData(r, "Bastille Day", "2025-07-14"));
            holidata.add(new HolidayData(r, "Assumption of Mary", "2025-08-15"));
            holidata.add(new HolidayData(r, "All Saints' Day", "2025-11-01"));
            holidata.add(new HolidayData(r, "Armistice Day", "2025-11-11"));
            holidata.add(new HolidayData(r, "Christmas Eve", "2025-12-24"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "New Year's Eve", "2025-12-31"));


            String it = app.getString(R.string.region_it);
            r = new RegionData();
            r.name = it;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Epiphany", "2025-01-06"));
            holidata.add(new HolidayData(r, "Ash Wednesday", "2025-03-05"));
            holidata.add(new HolidayData(r, "Father's Day", "2025-03-19"));
            holidata.add(new HolidayData(r, "Good Friday", "2025-04-18"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Easter Monday", "2025-04-21"));
            holidata.add(new HolidayData(r, "Liberation Day", "2025-04-25"));
            holidata.add(new HolidayData(r, "Labor Day", "2025-05-01"));
            holidata.add(new HolidayData(r, "Mother's Day", "2025-05-11"));
            holidata.add(new HolidayData(r, "Republic Day", "2025-06-02"));
            holidata.add(new HolidayData(r, "Assumption of Mary", "2025-08-15"));
            holidata.add(new HolidayData(r, "All Saints' Day", "2025-11-01"));
            holidata.add(new HolidayData(r, "Feast of the Immaculate Conception", "2025-12-08"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "St. Stephen's Day", "2025-12-26"));
            holidata.add(new HolidayData(r, "New Year's Eve", "2025-12-31"));

            String es = app.getString(R.string.region_es);
            r = new RegionData();
            r.name = es;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Reconquest Day", "2025-01-02"));
            holidata.add(new HolidayData(r, "Epiphany", "2025-01-06"));
            holidata.add(new HolidayData(r, "Valentine's Day", "2025-02-14"));
            holidata.add(new HolidayData(r, "Carnival Monday", "2025-03-03"));
            holidata.add(new HolidayData(r, "Carnival Tuesday", "2025-03-04"));
            holidata.add(new HolidayData(r, "Ash Wednesday", "2025-03-05"));
            holidata.add(new HolidayData(r, "Fathers' Day", "2025-03-19"));
            holidata.add(new HolidayData(r, "Palm Sunday", "2025-04-13"));
            holidata.add(new HolidayData(r, "Maundy Thursday", "2025-04-17"));
            holidata.add(new HolidayData(r, "Good Friday", "2025-04-18"));
            holidata.add(new HolidayData(r, "Holy Saturday", "2025-04-19"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Easter Monday", "2025-04-21"));
            holidata.add(new HolidayData(r, "St George's Day", "2025-04-23"));
            holidata.add(new HolidayData(r, "Labor Day", "2025-05-01"));
            holidata.add(new HolidayData(r, "Mothers' Day", "2025-05-04"));
            holidata.add(new HolidayData(r, "Whit Sunday", "2025-06-08"));
            holidata.add(new HolidayData(r, "Whit Monday", "2025-06-09"));
            holidata.add(new HolidayData(r, "Corpus Christi", "2025-06-19"));
            holidata.add(new HolidayData(r, "Saint John the Baptist Day", "2025-06-24"));
            holidata.add(new HolidayData(r, "Feast of Saint James the Apostle", "2025-07-25"));
            holidata.add(new HolidayData(r, "Assumption of Mary", "2025-08-15"));
            holidata.add(new HolidayData(r, "Hispanic Day", "2025-10-12"));
            holidata.add(new HolidayData(r, "Hispanic Day observed", "2025-10-13"));
            holidata.add(new HolidayData(r, "All Saints' Day", "2025-11-01"));
            holidata.add(new HolidayData(r, "Constitution Day", "2025-12-06"));
            holidata.add(new HolidayData(r, "Immaculate Conception", "2025-12-08"));
            holidata.add(new HolidayData(r, "Christmas Eve", "2025-12-24"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "Feast of the Holy Family", "2025-12-28"));
            holidata.add(new HolidayData(r, "New Year's Eve", "2025-12-31"));

            String pt = app.getString(R.string.region_pt);
            r = new RegionData();
            r.name = pt;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "New Year's Day", "2025-01-01"));
            holidata.add(new HolidayData(r, "Valentine's Day", "2025-02-14"));
            holidata.add(new HolidayData(r, "Carnival", "2025-03-04"));
            holidata.add(new HolidayData(r, "Fathers' Day", "2025-03-19"));
            holidata.add(new HolidayData(r, "Good Friday", "2025-04-18"));
            holidata.add(new HolidayData(r, "Easter Sunday", "2025-04-20"));
            holidata.add(new HolidayData(r, "Liberty Day", "2025-04-25"));
            holidata.add(new HolidayData(r, "Labor Day", "2025-05-01"));
            holidata.add(new HolidayData(r, "Mothers' Day", "2025-05-04"));
            holidata.add(new HolidayData(r, "Portugal Day", "2025-06-10"));
            holidata.add(new HolidayData(r, "Corpus Christi", "2025-06-19"));
            holidata.add(new HolidayData(r, "Assumption of Mary", "2025-08-15"));
            holidata.add(new HolidayData(r, "Republic Day", "2025-10-05"));
            holidata.add(new HolidayData(r, "All Saints' Day", "2025-11-01"));
            holidata.add(new HolidayData(r, "Restoration of Independence", "2025-12-01"));
            holidata.add(new HolidayData(r, "Feast of the Immaculate Conception", "2025-12-08"));
            holidata.add(new HolidayData(r, "Christmas Eve", "2025-12-24"));
            holidata.add(new HolidayData(r, "Christmas Day", "2025-12-25"));
            holidata.add(new HolidayData(r, "New Year's Eve", "2025-12-31"));

            String cn= app.getString(R.string.region_cn);
            r = new RegionData();
            r.name = cn;
            b0_2.insertRegion(app,r);
            // Multi-day breaks are stored as one row per day with the same name; for example, 春节
            // has seven consecutive rows.
            holidata.add(new HolidayData(r, "元旦", "2025-01-01"));
            holidata.add(new HolidayData(r, "春节", "2025-01-28"));
            holidata.add(new HolidayData(r, "春节", "2025-01-29"));
            holidata.add(new HolidayData(r, "春节", "2025-01-30"));
            holidata.add(new HolidayData(r, "春节", "2025-01-31"));
            holidata.add(new HolidayData(r, "春节", "2025-02-01"));
            holidata.add(new HolidayData(r, "春节", "2025-02-02"));
            holidata.add(new HolidayData(r, "春节", "2025-02-03"));
            holidata.add(new HolidayData(r, "清明节", "2025-04-04"));
            holidata.add(new HolidayData(r, "劳动节", "2025-05-01"));
            holidata.add(new HolidayData(r, "劳动节", "2025-05-02"));
            holidata.add(new HolidayData(r, "端午节", "2025-05-31"));
            holidata.add(new HolidayData(r, "端午节", "2025-06-01"));
            holidata.add(new HolidayData(r, "端午节", "2025-06-02"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-01"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-02"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-03"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-04"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-05"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-06"));
            holidata.add(new HolidayData(r, "国庆日", "2025-10-07"));

            String hk= app.getString(R.string.region_hk);
            r = new RegionData();
            r.name = hk;
            b0_2.insertRegion(app,r);
            holidata.add(new HolidayData(r, "元旦", "2025-01-01"));
            holidata.add(new HolidayData(r, "年初一", "2025-01-29"));
            holidata.add(new HolidayData(r, "年初二", "2025-01-30"));
            holidata.add(new HolidayData(r, "年初三", "2025-01-31"));
            holidata.add(new HolidayData(r, "清明節", "2025-04-04"));
            holidata.add(new HolidayData(r, "\u8036\u7a4c\u53d7\u96e3\u7bc0", "2025-04-18"));
            holidata.add(new HolidayData(r, "\u8036\u7a4c\u53d7\u96e3\u7bc0\u7fcc\u65e5", "2025-04-19"));
            holidata.add(new HolidayData(r, "復活節星期一", "2025-04-21"));
            holidata.add(new HolidayData(r, "勞動節", "2025-05-01"));
            holidata.add(new HolidayData(r, "佛誕", "2025-05-05"));
            holidata.add(new HolidayData(r, "端午節", "2025-05-31"));
            holidata.add(new HolidayData(r, "香港特區成立記念日", "2025-07-01"));
            holidata.add(new HolidayData(r, "國慶日", "2025-10-01"));
            holidata.add(new HolidayData(r, "中秋節翌日", "2025-10-07"));
            holidata.add(new HolidayData(r, "重陽節", "2025-10-29"));
            holidata.add(new HolidayData(r, "聖誕節", "2025-12-25"));
            holidata.add(new HolidayData(r, "聖誕節", "2025-12-26"));

            // Runs only after every region has gone through insertRegion, and writes all collected
            // holidays in one call.
            android.support.v4.media.session.f_2.insertHolidays(app,holidata);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("region_version", 1);
            // The version is saved only after the holidays are written. If the process stops
            // earlier, the next launch still sees version 0 and runs the whole block again,
            // inserting the regions a second time. commit writes synchronously and returns whether
            // it succeeded; the result is not checked.
            ed.commit();
        } // end if version
    }
}
