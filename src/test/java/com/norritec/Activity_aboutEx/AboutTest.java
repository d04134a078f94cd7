/*
 * Drives the about screen under Robolectric the way a user does: the main screen's info button
 * opens it, and each check then clicks a view or taps a list row. The helpers route every started
 * intent through open, which asserts the target class before building that activity. The tests
 * check the name, version and six rows, the database build number behind a long click on the
 * version, the support e-mail, and the action of each row, including the more-apps list and the
 * purchase flow.
 */
package com.norritec.Activity_aboutEx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norritec.Activity_faq.Activity_faq_ex;
import com.norritec.calendarmaker2.Activity_main;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;
import com.norritec.common.Activity_webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import about.AboutItem;
import database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.norritec.calendarmaker2";

    /**
     * Fails unless the intent targets class c, then builds that activity with the intent and runs
     * it through create, start and resume.
     */
    public static <T extends Activity> T open(Intent it, Class<T> c) {
        assertEquals(c.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    static Activity_about_main about() {
        Activity_main m = Robolectric.buildActivity(Activity_main.class).setup().get();
        // The first started intent is discarded so the next one read is the one from the info
        // button.
        shadowOf(m).getNextStartedActivity(); // the start's notification permission request
        m.findViewById(R.id.ibtn_info).performClick();
        return open(shadowOf(m).getNextStartedActivity(), Activity_about_main.class);
    }

    /**
     * Idling the main looper runs work the row click posted; returns the next started intent, or
     * null when the row started nothing.
     */
    public static Intent tap(Activity a, android.widget.ListView lv, int row) {
        lv.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsNameVersionRowsAndBuildNumber() {
        Activity_about_main a = about();
        assertEquals("Calendar Maker", ((TextView) a.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("v 1.0", a.tv_version.getText().toString());
        assertEquals(6, a.lv.getAdapter().getCount());
        assertEquals("In-app purchase", ((AboutItem) a.lv.getAdapter().getItem(5)).title);
        ContentValues v = new ContentValues();
        v.put("BUILD_NUM", 7);
        // The row is inserted after the screen opened, so getting 7 shows the long click reads the
        // database at click time.
        new EventDatabaseHelper(a).getWritableDatabase().insert("build", null, v);
        assertTrue(a.tv_version.performLongClick());
        assertEquals("Database build: 7", message());
    }

    @Test
    public void supportButtonWritesToDeveloper() {
        Activity_about_main a = about();
        a.findViewById(R.id.btn_support).performClick();
        // The button starts a chooser; the mail intent itself is its EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).matches("Calendar Maker 1\\.0 \\(.*_.*, V.*\\)"));
    }

    @Test
    public void eachRowDoesItsAction() {
        Activity_about_main a = about();
        // The FAQ screen is expected to start the web view with its page path and finish at once.
        Activity_faq_ex faq = open(tap(a, a.lv, 0), Activity_faq_ex.class);
        assertTrue(faq.isFinishing());
        assertEquals("faq/how_to_use/faq_how_to_use_the_app_en.htm",
                shadowOf(faq).getNextStartedActivity().getStringExtra("html"));

        // Row 1 shares the store link through a chooser, row 2 opens the store page directly with
        // ACTION_VIEW.
        Intent send = tap(a, a.lv, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = tap(a, a.lv, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Activity_moreapp more = open(tap(a, a.lv, 3), Activity_moreapp.class);
        // The list holds two entries, the second a section header titled "More"; tapping it opens
        // a store search.
        assertEquals(2, more.lv.getAdapter().getCount());
        TextView section = more.lv.getAdapter().getView(1, null, more.lv).findViewById(R.id.tv_sectionname);
        assertEquals("More", section.getText().toString());
        assertTrue(tap(more, more.lv, 1).getDataString().startsWith("https://play.google.com/store/search"));

        // Row 4 starts no activity; it only shows a dialog.
        assertNull(tap(a, a.lv, 4));
        assertTrue(message().contains("Kotlin"));
        tap(a, a.lv, 5);
        // Row 5 runs the purchase flow: it must log result 1 and leave demoFirstEnabled false.
        assertTrue(ShadowLog.getLogsForTag("ziprecovery").stream().anyMatch(l -> l.msg.equals("purchase flow result: 1")));
        assertFalse(((Myapp) a.getApplication()).demoFirstEnabled);
    }
}
