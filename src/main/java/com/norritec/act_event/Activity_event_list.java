/*
 * Lists the events stored for one year, chosen from a spinner, and saves the events returned by
 * Activity_event_edit. Each onResume reloads the list by asking EventQuery for rows whose DATE
 * falls inside the selected year; load_event and the add menu both map spinner position p to year
 * 2020 + p. The add item starts the editor with a fresh EventData under request code 1000, and
 * onActivityResult then inserts a new row or updates the row with the event's id through
 * EventDatabaseHelper. onActivityResult is delivered before onResume, so the reload that follows
 * shows the saved change.
 */
package com.norritec.act_event;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.RowClickListener;
import androidx.appcompat.widget.SpinnerItemSelectedListener;

import com.norritec.act_cal_main.EventData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import adapter.EventListAdapter;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.ui2.DeleteItemListener;

import query.EventQuery;

import database.EventDatabaseHelper;

public class Activity_event_list extends MyLangCompat implements View.OnClickListener {
    public ListView listView;
    public EventListAdapter adapter;
    public Spinner yearSpinner;
    public final Activity_event_list activity = this;
    /**
     * Shared with the adapter. load_event replaces this list with the query result and points
     * adapter.list at the new list, so the field and the adapter must be updated together.
     */
    public ArrayList events = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        // Portrait orientation on small screens
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setResult(RESULT_CANCELED);
        this.listView = findViewById(R.id.lv);
        this.yearSpinner = findViewById(R.id.spinner_year);
        setTitle(getString(R.string.event));
        this.events = new ArrayList();
        this.adapter = new EventListAdapter(this.activity, R.layout.listadapter_event_list, this.events, 1);
        this.adapter.list = this.events;
        this.adapter.inflater = LayoutInflater.from(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new RowClickListener(this, 5));
        this.listView.setOnItemLongClickListener(new DeleteItemListener(this, 0));
        // Position p stands for year 2020 + p, so this selects the current year, for example
        // position 5 in 2025. load_event and the add menu rely on the same mapping.
        this.yearSpinner.setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2020);
        this.yearSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 4));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after the editor returns, because
        // onActivityResult runs before onResume.
        load_event();
    }

    public void load_event() {
        int selectedItemPosition = this.yearSpinner.getSelectedItemPosition();
        Calendar calendar = Calendar.getInstance();
        // Gives midnight on 1 January of the selected year. MILLISECOND is cleared because
        // getInstance() carries the current time's milliseconds.
        calendar.set(selectedItemPosition + 2020, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // timeText is used only in the debug log below.
        String timeText = new SimpleDateFormat("YYYY-MM-dd HH:mm:ss").format(timeInMillis);
        // The end bound is the start instant moved one year forward, which gives a half-open
        // range. For 2025 it covers DATE from 1 Jan 2025 00:00 up to, but not including, 1 Jan
        // 2026 00:00 local time.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(calendar.getTimeInMillis());
        calendar2.set(Calendar.YEAR, selectedItemPosition + 1 + 2020);
        long timeInMillis2 = calendar2.getTimeInMillis();
        Log.d("ziprecovery", "load_db: time=" + timeText + ", " + timeInMillis2);
        // DATE is compared in epoch milliseconds, the same unit as the event's timeMillis that the
        // insert and update below write.
        String str = "where DATE>=" + timeInMillis + " AND DATE<" + timeInMillis2;
        Log.d("ziprecovery", "load_db: where=" + str);
        // The query result becomes the adapter's list before notifyDataSetChanged, so the ListView
        // redraws from the new rows.
        this.events = EventQuery.queryEvents(this.activity, str, "order by event.DATE ASC");
        this.adapter.list = this.events;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_add) {
            return super.onOptionsItemSelected(item);
        }
        // The new event's year comes from the spinner. In add mode the editor sets the date to 1
        // January of that year.
        int year = this.yearSpinner.getSelectedItemPosition() + 2020;
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", new EventData());
        bundle.putBoolean("addmode", true);
        bundle.putInt("year", year);
        Intent intent = new Intent(this.activity, Activity_event_edit.class);
        intent.putExtras(bundle);
        // 1000 is the request code that onActivityResult checks before saving anything.
        startActivityForResult(intent, 1000);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel or any other request code changes nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                EventData event = extras.getParcelable("event");
                // addmode comes back exactly as the editor received it: true means insert a new
                // row, false means update the existing one.
                if (extras.getBoolean("addmode")) {
                    if (event.title.length() != 0) {
                        // An event is inserted only when no stored event has the same name,
                        // ignoring case. A duplicate name is dropped without any message.
                        long find_event = find_event(event.title);
                        if (find_event == -1) {
                            SQLiteOpenHelper eventDatabaseHelper = new EventDatabaseHelper(this);
                            SQLiteDatabase writableDatabase = eventDatabaseHelper.getWritableDatabase();
                            if (writableDatabase != null) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("YEAR", event.year);
                                contentValues.put("NAME", event.title);
                                contentValues.put("DATE", event.timeMillis);
                                // The thumbnail is stored as PNG bytes at quality 100. When there
                                // is no bitmap, the THUMBNAIL column is left out of the values.
                                Bitmap bitmap = event.bitmap;
                                if (bitmap != null) {
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                    contentValues.put("THUMBNAIL", byteArrayOutputStream.toByteArray());
                                }
                                // insert returns the new row id, or -1 on failure, and the result
                                // is written back into the event.
                                event.id = writableDatabase.insert("event", null, contentValues);
                                eventDatabaseHelper.close();
                                writableDatabase.close();
                                Log.v("ziprecovery", "Insert event : " + event.title + ", id=" + event.id);
                            }
                        }
                    }
                } else {
                    SQLiteOpenHelper eventDatabaseHelper = new EventDatabaseHelper(this);
                    SQLiteDatabase writableDatabase = eventDatabaseHelper.getWritableDatabase();
                    // An id of -1 marks an event that was never stored, so no update is attempted
                    // for it.
                    if (writableDatabase != null && event.id != -1) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("YEAR", event.year);
                        contentValues.put("NAME", event.title);
                        contentValues.put("DATE", event.timeMillis);
                        Bitmap bitmap = event.bitmap;
                        if (bitmap != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            contentValues.put("THUMBNAIL", byteArrayOutputStream.toByteArray());
                        }
                        // The row is matched on the event's id, and the count of changed rows is
                        // only logged.
                        int update = writableDatabase.update("event", contentValues, "id=" + event.id, null);
                        eventDatabaseHelper.close();
                        writableDatabase.close();
                        Log.v("ziprecovery", "Update event : " + event.title + ", id=" + event.id + ", rows affected=" + update);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
    }

    // Returns the id of the event with the given name (case-insensitive), or -1 if none
    long find_event(String str) {
        SQLiteOpenHelper eventDatabaseHelper = new EventDatabaseHelper(this);
        SQLiteDatabase readableDatabase = eventDatabaseHelper.getReadableDatabase();
        long id = -1;
        if (readableDatabase != null) {
            try {
                // The name is passed as a bind argument, and COLLATE NOCASE makes the comparison
                // ignore ASCII case. If several rows match, the loop leaves id at the last row
                // read.
                Cursor cursor = readableDatabase.rawQuery("SELECT * FROM event where NAME = ? COLLATE NOCASE ", new String[]{str});
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                Log.i("ziprecovery", e.getMessage());
            }
            eventDatabaseHelper.close();
            readableDatabase.close();
            return id;
        }
        return -1;
    }


}
