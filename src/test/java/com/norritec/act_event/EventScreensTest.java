/*
 * Exercises the event list and edit screens under Robolectric. open follows the main screen's
 * event icon to the list, and store writes rows straight into the event table. edit drives the
 * edit activity that the list started for a result and hands that result back. shown flattens
 * list.events into date-and-title text for a single comparison. The tests pause and resume the
 * kept controller after changing data, and expect the list to show the new rows afterwards.
 */
package com.norritec.act_event;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_cal_main.EventData;
import com.norritec.calendarmaker2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import database.EventDatabaseHelper;
import query.EventQuery;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    /**
     * Current year, read when each test instance is created; every date in these tests is relative
     * to it.
     */
    final int cur = Calendar.getInstance().get(Calendar.YEAR);
    ActivityController<Activity_event_list> c;
    Activity_event_list list;
    /**
     * Name and date text of the edit screen as it opened, captured by edit.
     */
    String before;

    private void open() {
        Activity_calendar_maker_main main = Robolectric.buildActivity(Activity_calendar_maker_main.class).setup().get();
        main.iv_event.performClick();
        // The list gets the exact intent that main started, extras included.
        c = Robolectric.buildActivity(Activity_event_list.class, shadowOf(main).getNextStartedActivity()).setup();
        list = c.get();
    }

    private void store(String name, int y, int m, int d) {
        ContentValues v = new ContentValues();
        v.put("YEAR", y);
        v.put("NAME", name);
        // DATE holds epoch milliseconds of local midnight; months are zero-based, so (cur, 5, 2)
        // is shown as -06-02.
        v.put("DATE", new GregorianCalendar(y, m, d).getTimeInMillis());
        new EventDatabaseHelper(list).getWritableDatabase().insert("event", null, v);
    }

    private String shown() {
        StringBuilder s = new StringBuilder();
        // Gives, for example, "2025-02-09 A;2025-06-02 B;" in list order.
        for (Object o : list.events) s.append(((EventData) o).formatDate()).append(' ').append(((EventData) o).title).append(';');
        return s.toString();
    }

    // the edit screen that the list started: optional date pick, name, done, result back to the list
    private Activity_event_edit edit(String name, int... ymd) {
        // Must follow a click that makes the list start the edit screen for a result.
        Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity_event_edit e = Robolectric.buildActivity(Activity_event_edit.class, req).setup().get();
        before = e.nameEdit.getText() + " " + e.dateButton.getText();
        if (ymd.length > 0) {
            e.dateButton.performClick();
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, the same as store.
            d.updateDate(ymd[0], ymd[1], ymd[2]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        e.nameEdit.setText(name);
        shadowOf(e).clickMenuItem(R.id.menu_done);
        // Done only finishes the screen for an accepted entry, as the blank-name case shows; the
        // result goes back only then.
        if (e.isFinishing()) {
            shadowOf(list).receiveResult(req, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            c.pause().resume();
        }
        return e;
    }

    private void year(int y) {
        // Spinner position is the year minus 2020, so position 0 is 2020.
        list.yearSpinner.setSelection(y - 2020);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsSelectedYearByDate() {
        open();
        store("B", cur, 5, 2);
        store("A", cur, 1, 9);
        store("N", cur + 1, 0, 1);
        c.pause().resume();
        assertEquals(String.valueOf(cur), list.yearSpinner.getSelectedItem());
        // Rows are sorted by date, and next year's N is left out of the current year.
        assertEquals(cur + "-02-09 A;" + cur + "-06-02 B;", shown());
        android.view.View row = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals(cur + "-02-09", ((TextView) row.findViewById(R.id.tv_date)).getText());
        assertEquals("A", ((TextView) row.findViewById(R.id.tv_title)).getText());
        year(cur + 1);
        // cur + 1 + "..." adds the numbers first, so the text starts with the year after cur.
        assertEquals(cur + 1 + "-01-01 N;", shown());
    }

    @Test
    public void addEventStoresYearOfItsDate() {
        open();
        shadowOf(list).clickMenuItem(R.id.menu_add);
        // A blank name keeps the screen open; the new event starts at January 1 of the current
        // year.
        assertFalse(edit(" ").isFinishing());
        assertEquals(" " + cur + "-01-01", before);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        edit("Trip", cur + 1, 2, 5);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        // trip differs from Trip only in case; the expected list shows that it is not added even
        // with another date.
        edit("trip", cur + 1, 3, 6);
        year(cur + 1);
        // Stored under the year of its date, cur + 1, though the list was showing the current year
        // when Add was clicked.
        assertEquals(cur + 1 + "-03-05 Trip;", shown());
        // Exactly one row in the table has that year, so the case-only duplicate was never
        // written.
        assertEquals(1, EventQuery.queryEvents(list, "where YEAR=" + (cur + 1), "").size());
    }

    @Test
    public void editEventFromRow() {
        open();
        store("Old", cur, 4, 4);
        c.pause().resume();
        list.listView.performItemClick(null, 0, 0);
        edit("New", cur, 7, 8);
        // The edit screen opened with the row's stored name and date.
        assertEquals("Old " + cur + "-05-04", before);
        assertEquals(cur + "-08-08 New;", shown());
    }

    @Test
    public void deleteEventAsksFirst() {
        open();
        store("X", cur, 4, 4);
        c.pause().resume();
        // First No, which must keep the event, then Yes, which must remove it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The negative button carries the app's "no" string.
            assertEquals(list.getString(R.string.no), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            d.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? 1 : 0, list.events.size());
        }
    }
}
