package com.google.android.gms.internal.play_billing;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.norritec.act_cal_main.RegionData;
import com.norritec.calendarmaker2.R;

import java.util.ArrayList;

import database.EventDatabaseHelper;

/**
 * Region table access, number parsing and a message dialog.
 */
public class b0_2 {

    // Number of rows in the table.
    public static int countRows(Context context, String table) {
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        int count = (int) DatabaseUtils.queryNumEntries(db, table);
        helper.close();
        return count;
    }

    // Inserts the region and sets its id to the new row's id.
    public static void insertRegion(Context context, RegionData r) {
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", r.name);
        r.id = db.insert("region", null, values);
        helper.close();
    }

    // All regions, in the given order clause (may be empty).
    public static ArrayList<RegionData> queryRegions(Context context, String order) {
        ArrayList<RegionData> list = new ArrayList<>();
        EventDatabaseHelper helper = new EventDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM region " + order, null);
        while (cursor.moveToNext()) {
            RegionData r = new RegionData();
            r.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            r.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
            list.add(r);
        }
        cursor.close();
        helper.close();
        return list;
    }

    // The text as an int, 0 if it isn't one.
    public static int h(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The text as a float, 0 if it isn't one.
    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    // Message dialog with an OK button.
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.OK, null).show();
    }
}
