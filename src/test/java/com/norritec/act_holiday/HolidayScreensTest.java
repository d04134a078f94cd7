/*
 * Exercises the holiday list and edit screens under Robolectric. open reaches the list from the
 * main screen's holiday icon, then selects a year and a region by spinner position. edit drives
 * the edit activity the list started and always hands its result back. Then it pauses and resumes
 * so that shown, which flattens list.holidays to date-and-name text, reflects the change. Tests
 * that edit use 2025, where region 0 has built-in holidays. Adding tests use the year after the
 * current one, where the list for region 0 is expected to start empty.
 */
package com.norritec.act_holiday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.calendarmaker2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HolidayScreensTest {
    /**
     * Year after the current one, read when each test instance is created.
     */
    final int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
    ActivityController<Activity_holiday_list> c;
    Activity_holiday_list list;
    String before;

    private void open(int year, int region) {
        Activity_calendar_maker_main main = Robolectric.buildActivity(Activity_calendar_maker_main.class).setup().get();
        main.iv_holiday.performClick();
        c = Robolectric.buildActivity(Activity_holiday_list.class, shadowOf(main).getNextStartedActivity()).setup();
        list = c.get();
        // Year spinner position is year minus 2020; idling the looper lets both spinner selections
        // reload the list.
        list.yearSpinner.setSelection(year - 2020);
        list.regionSpinner.setSelection(region);
        ShadowLooper.idleMainLooper();
    }

    private String shown() {
        StringBuilder s = new StringBuilder();
        for (Object o : list.holidays) s.append(((HolidayData) o).formatDate()).append(' ').append(((HolidayData) o).name).append(';');
        return s.toString();
    }

    // the edit screen that the list started: date pick, name, done, result back to the list
    private void edit(String name, int y, int m, int d) {
        Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity_holiday_edit e = Robolectric.buildActivity(Activity_holiday_edit.class, req).setup().get();
        // Name and date text of the edit screen as it opened.
        before = e.nameEdit.getText() + " " + e.btnDate.getText();
        e.btnDate.performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        e.nameEdit.setText(name);
        shadowOf(e).clickMenuItem(R.id.menu_done);
        // The result is delivered even when the entry is rejected, so the list is reloaded either
        // way.
        shadowOf(list).receiveResult(req, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        c.pause().resume();
    }

    @Test
    public void listShowsYearAndRegion() {
        open(2025, 0);
        assertEquals(list.getString(R.string.region_usa), list.regionSpinner.getItemAtPosition(0));
        // Region 0 is the USA label and position 9 the custom entry.
        assertEquals(list.getString(R.string.custom), list.regionSpinner.getItemAtPosition(9));
        // Eleven built-in holidays for 2025 in region 0, the first two shown here.
        assertEquals(11, list.holidays.size());
        assertTrue(shown().startsWith("2025-01-01 New Year's Day;2025-01-20 Martin"));
        list.regionSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Region 1 has its own list, with a second entry on January 2.
        assertTrue(shown().startsWith("2025-01-01 New Year's Day;2025-01-02 2nd January;"));
    }

    @Test
    public void addHoliday() {
        open(next, 0);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        edit("Fest", next, 6, 14);
        // A new holiday starts with a blank name and January 1 of the selected year.
        assertEquals(" " + next + "-01-01", before);
        assertEquals(next + "-07-14 Fest;", shown());
        // a name kept in another year is added; the same name again in this year and region is not
        shadowOf(list).clickMenuItem(R.id.menu_add);
        edit("New Year's Day", next, 0, 1);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        edit("fest", next, 7, 1);
        // Fest keeps its date of July 14; the case-only duplicate dated August 1 is absent.
        assertEquals(next + "-01-01 New Year's Day;" + next + "-07-14 Fest;", shown());
    }

    @Test
    public void editHolidayFromRow() {
        open(2025, 0);
        list.listView.performItemClick(null, 0, 0);
        edit("NY", 2025, 0, 3);
        // The row's stored values are loaded into the edit screen.
        assertEquals("New Year's Day 2025-01-01", before);
        // The edited row moves to January 3 and stays first in date order.
        assertTrue(shown().startsWith("2025-01-03 NY;2025-01-20 Martin"));
    }

    @Test
    public void deleteHolidayOnYes() {
        open(2025, 0);
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Yes removes the first row, so the list now starts at the second.
        assertTrue(shown().startsWith("2025-01-20 Martin"));
    }

    @Test
    public void importFileAddsRegionAndHolidays() throws Exception {
        open(next, 0);
        list.importButton.performClick();
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        // The import picker is started with GET_CONTENT and request code 1001.
        assertEquals(Intent.ACTION_GET_CONTENT + " 1001", req.intent.getAction() + " " + req.requestCode);
        File f = new File(list.getCacheDir(), "sea.txt");
        try (FileWriter w = new FileWriter(f)) {
            // A "label, name" line names the region and "date, name" lines add holidays; the line
            // without a comma adds nothing, as the two-row result shows.
            w.write("label, Atlantis\n" + next + "-05-06, Sea Day\nno comma here\n" + next + "-01-02, Ice Day\n");
        }
        shadowOf(list).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.done), shadowOf(d).getMessage());
        // The imported region takes position 9, ahead of the custom entry.
        assertEquals("Atlantis", list.regionSpinner.getItemAtPosition(9));
        list.regionSpinner.setSelection(9);
        ShadowLooper.idleMainLooper();
        // The two holidays appear in date order, not in file order.
        assertEquals(next + "-01-02 Ice Day;" + next + "-05-06 Sea Day;", shown());
        // a copy that fails shows its error and imports nothing, not the earlier copy
        f.delete();
        list.importButton.performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The error message names the file.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("sea.txt"));
        // Still 11 entries: the one Atlantis region plus the ten from before, with no second copy.
        assertEquals(11, list.regionSpinner.getCount());
    }
}
