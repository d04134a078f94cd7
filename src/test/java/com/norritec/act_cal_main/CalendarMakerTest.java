/*
 * Drives the calendar maker's settings list under Robolectric: tap a row, act in the dialog or
 * screen it opens, confirm, and read the row text back. The paper size and layout rows open
 * screens for a result, so open stores the started intent and done feeds that screen's result back
 * into the list activity. Dialog rows are confirmed with press, which idles the main looper so the
 * click's posted work has run before the settings are checked. The tests cover default row texts,
 * custom paper sizes and units, the three-month layout lock, and the year, month, week start and
 * region choices.
 */
package com.norritec.act_cal_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.f_2;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.c_2;
import com.norritec.act_cal_main.act_layout.Activity_month_layout;
import com.norritec.act_cal_main.act_paper_size.Activity_paper_size;
import com.norritec.calendarmaker2.Activity_main;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The calendar maker's six rows, driven as a user: tap a row, pick, confirm. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMakerTest {
    /**
     * JUnit creates a new test instance per test method, so each test starts from a fresh activity
     * with default settings.
     */
    Activity_calendar_maker_main a = Robolectric.buildActivity(Activity_calendar_maker_main.class).setup().get();

    String row(int pos) {
        // Builds the row view anew through the adapter, so it reflects settings changed directly,
        // without a click.
        return ((TextView) a.lv.getAdapter().getView(pos, null, a.lv).findViewById(R.id.tv_value)).getText().toString();
    }

    AlertDialog tap(int pos) {
        a.lv.performItemClick(null, pos, pos);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row that opens a screen, lets the user act there, and hands its result back. */
    Intent started;

    <T extends Activity> T open(int pos, Class<T> cls, int request) {
        a.lv.performItemClick(null, pos, pos);
        // The screen must have been started for a result with the expected request code; the
        // intent is kept for done.
        ShadowActivity.IntentForResult it = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), it.intent.getComponent().getClassName());
        assertEquals(request, it.requestCode);
        started = it.intent;
        return Robolectric.buildActivity(cls, it.intent).setup().get();
    }

    void done(Activity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertTrue(screen.isFinishing());
        // Passing the original intent back makes the list activity's result handling run as if the
        // screen had returned normally.
        shadowOf(a).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    Activity_paper_size paper(int index, String w, String h) {
        Activity_paper_size p = open(0, Activity_paper_size.class, 1001);
        p.paperSizeSpinner.setSelection(index);
        // Idling lets the spinner's selection handler run, which enables or locks the size and
        // bleed fields before they are filled.
        shadowOf(Looper.getMainLooper()).idle();
        p.widthEdit.setText(w);
        p.heightEdit.setText(h);
        return p;
    }

    @Test
    public void listShowsTheSixSettings() {
        assertEquals("A4, Landscape", row(0));
        assertEquals("Basic calendar", row(1));
        assertEquals("2025", row(2));
        assertEquals("January", row(3));
        assertEquals("Monday", row(4));
        assertEquals(a.list_region_data.get(0).name, row(5));
        // Index 4 is the custom size, shown as its stored sides in mm instead of a name and
        // orientation.
        a.settings.papersize.sizeIndex = 4;
        assertEquals("250 x 165 mm", row(0));
    }

    @Test
    public void paperSizeScreenReturnsCustomSize() {
        Activity_paper_size p = open(0, Activity_paper_size.class, 1001);
        p.orientationGroup.check(R.id.rad_portrait);
        p.paperSizeSpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        p.widthEdit.setText("100");
        p.heightEdit.setText("150");
        assertTrue(p.widthEdit.isEnabled() && p.bleedCheck.isEnabled());
        done(p);
        assertEquals(4, a.settings.papersize.sizeIndex);
        // the row gives the sides as the paper size screen shows them: width x height
        assertEquals("100 x 150 mm", row(0));
        p = open(0, Activity_paper_size.class, 1001);
        // The reopened screen must show the stored custom sides exactly as the row does.
        assertEquals(row(0), p.widthEdit.getText() + " x " + p.heightEdit.getText() + " mm");
        p.orientationGroup.check(R.id.rad_landscape);
        done(p);
        assertEquals("150 x 100 mm", row(0));
    }

    @Test
    public void customSizeRules() {
        // not a number: stored as 0, no crash
        Activity_paper_size p = paper(4, "abc", "300");
        done(p);
        // Text that is not a number is stored as 0; in the default landscape orientation the
        // larger side comes first, so 300 then 0.
        assertEquals("300 x 0 mm", row(0));
        // inches are stored in mm, the smaller side as width
        p = paper(4, "", "");
        p.unitGroup.check(R.id.rad_imperial);
        assertEquals("in", p.unitLabel1.getText().toString());
        p.widthEdit.setText("11");
        p.heightEdit.setText("8.5");
        done(p);
        // 8.5 in × 25.4 = 215.9 mm is the width and 11 in × 25.4 = 279.4 mm the height; the row
        // converts back and shows two decimals.
        assertEquals(215.9f, a.settings.papersize.widths[4], 0.01);
        assertEquals(279.4f, a.settings.papersize.heights[4], 0.01);
        assertEquals("11.00 x 8.50 in", row(0));
        // a fixed size ignores and locks the edits
        p = paper(2, "1", "1");
        assertFalse(p.widthEdit.isEnabled() || p.bleedCheck.isEnabled());
        p.orientationGroup.check(R.id.rad_portrait);
        done(p);
        // Index 2 is a fixed size, so its stored width stays 250 mm whatever was typed.
        assertEquals(250f, a.settings.papersize.widths[2], 0.01);
        assertEquals("B4, Portrait", row(0));
    }

    @Test
    public void threeMonthLayoutNeedsTheUnlock() {
        ShadowLog.clear();
        Activity_month_layout m = open(1, Activity_month_layout.class, 1002);
        // Without the unlock, checking the three-month box must revert to one month and show the
        // limit message.
        m.threeMonthBox.performClick();
        assertFalse(m.threeMonthBox.isChecked());
        assertTrue(m.oneMonthBox.isChecked());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(m.getString(R.string.advanced_layout_limit), shadowOf(d).getMessage().toString());
        // The negative button starts the purchase flow; after it, demoFirstEnabled must still be
        // false.
        press(d, AlertDialog.BUTTON_NEGATIVE); // in-app purchase: the stand-in answers unpaid
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("purchase flow result")));
        assertFalse(((Myapp) a.getApplication()).demoFirstEnabled);
        m.threeMonthBox.performClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only closes the dialog, so the layout setting stays off.
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        done(m);
        assertFalse(a.settings.layout);

        Myapp app = (Myapp) a.getApplication();
        c_2.addOwnedPurchase(app, f_2.e(app.keyStrings[0]));
        Robolectric.buildActivity(Activity_main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After the purchase setup and a fresh main screen, demoFirstEnabled must be true, and the
        // three-month box then stays checked.
        assertTrue(app.demoFirstEnabled);
        m = open(1, Activity_month_layout.class, 1002);
        m.threeMonthBox.performClick();
        assertTrue(m.threeMonthBox.isChecked());
        assertFalse(m.oneMonthBox.isChecked());
        done(m);
        assertTrue(a.settings.layout);
        assertEquals("Calendar with previous and next month", row(1));
    }

    @Test
    public void yearDialogSetsOrKeepsYear() {
        AlertDialog d = tap(2);
        Spinner s = d.findViewById(R.id.spinner_year);
        assertEquals("2020", s.getItemAtPosition(0));
        // Position 7 counts seven years on from the first item.
        s.setSelection(7);
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2027, a.settings.year);
        assertEquals("2027", row(2));
        d = tap(2);
        ((Spinner) d.findViewById(R.id.spinner_year)).setSelection(0);
        // The negative button leaves the year unchanged even after the spinner was moved.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2027, a.settings.year);
        assertFalse(d.isShowing());
    }

    @Test
    public void monthDialogOffersWholeYear() {
        AlertDialog d = tap(3);
        Spinner s = d.findViewById(R.id.spinner_item);
        assertEquals(13, s.getCount());
        assertEquals("December", s.getItemAtPosition(11));
        // The 13th item, after the twelve months, stores 12 and shows the whole year as "1 - 12".
        s.setSelection(12);
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(12, a.settings.month);
        assertEquals("1 - 12", row(3));
    }

    @Test
    public void weekStartDialogPicksSunday() {
        AlertDialog d = tap(4);
        d.findViewById(R.id.rad_sunday).performClick();
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.settings.sundayFirst);
        assertEquals("Sunday", row(4));
    }

    @Test
    public void regionDialogSetsRegion() {
        AlertDialog d = tap(5);
        Spinner s = d.findViewById(R.id.spinner_item);
        assertEquals(a.list_region_data.size(), s.getCount());
        s.setSelection(2);
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, a.settings.regionIndex);
        // The chosen region must be the same object as the list entry, not a copy.
        assertSame(a.list_region_data.get(2), a.settings.region);
        assertEquals(a.list_region_data.get(2).name, row(5));
    }
}
