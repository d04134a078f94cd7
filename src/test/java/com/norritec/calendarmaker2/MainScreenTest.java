/*
 * Drives the main screen through its buttons, menu, billing callbacks and permission dialogs. It
 * checks what each action starts, using Robolectric's record of started activities. JUnit builds a
 * new instance per test, so ctl, act and a fresh application exist for each test. c_2 keeps owned
 * purchases per application context, so every test starts owning nothing until it calls
 * addOwnedPurchase. Most checks advance the main looper (idle) before reading results, because the
 * screen's reactions run as posted tasks.
 */
package com.norritec.calendarmaker2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.media.session.f_2;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.norritec.act_cal_main.act_layout.Activity_month_layout;
import com.norritec.fm.fileManager_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<Activity_main> ctl = Robolectric.buildActivity(Activity_main.class).setup();
    Activity_main act = ctl.get();

    { // FileProvider caches its roots statically; each test has a new files dir
        try {
            // Initializers run in source order, so this clear happens after ctl and act are built
            // but before any test body shares a file through FileProvider.
            java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void idle() {
        // Advances the main looper clock by 10 ms and runs every task due by then, including
        // briefly delayed posts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private Intent next() {
        // Idling first lets activities started from posted tasks be recorded.
        // getNextStartedActivity removes the intent it returns and returns null when none is left,
        // which is what the last check of the permission test relies on.
        idle();
        return shadowOf(act).getNextStartedActivity();
    }

    private String nextClass() {
        // Throws NullPointerException when nothing was started, so a missing navigation fails the
        // test.
        return next().getComponent().getClassName();
    }

    // a share goes out as a chooser around ACTION_SEND with the file's content uri
    private void assertShared(Intent chooser, String name) {
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the stream uri must end
        // with the shared file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/" + name));
    }

    private void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void calendarButtonOpensCalendarMaker() {
        act.btn_calendar.performClick();
        assertEquals("com.norritec.act_cal_main.Activity_calendar_maker_main", nextClass());
    }

    @Test
    public void prefInfoAndFaqOpenTheirScreens() {
        act.ibtn_pref.performClick();
        assertEquals("com.norritec.act_preference.Activity_preferences", nextClass());
        act.ibtn_info.performClick();
        assertEquals("com.norritec.Activity_aboutEx.Activity_about_main", nextClass());
        assertTrue(act.onOptionsItemSelected(new RoboMenuItem(R.id.menu_faq)));
        assertEquals("com.norritec.Activity_faq.Activity_faq_ex", nextClass());
    }

    @Test
    public void onlyOwnedProProductUnlocksOnResume() {
        idle();
        assertFalse(act.app.demoFirstEnabled);
        // An owned purchase of another product id must not unlock; only the id
        // f_2.e(act.app.keyStrings[0]) does, and only once pause/resume lets the screen read
        // purchases again.
        c_2.addOwnedPurchase(act, "other.product");
        ctl.pause().resume();
        idle();
        assertFalse(act.app.demoFirstEnabled);
        c_2.addOwnedPurchase(act, f_2.e(act.app.keyStrings[0]));
        ctl.pause().resume();
        idle();
        assertTrue(act.demo_data_ar.get(0).state.enabled);
        assertTrue(act.app.demoFirstEnabled);
    }

    @Test
    public void purchaseFlowFromMonthLayoutEndsUnpaid() {
        // Checking the box opens a dialog whose negative button leads to the purchase flow.
        // c_2.launchBillingFlow answers with code 1 and null purchases, which the log line shows,
        // so afterwards nothing is unlocked and the box is unchecked again.
        Activity_month_layout ml = Robolectric.buildActivity(Activity_month_layout.class).setup().get();
        ml.threeMonthBox.setChecked(true);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowLog.getLogsForTag("ziprecovery").stream().anyMatch(l -> l.msg.equals("purchase flow result: 1")));
        ctl.pause().resume();
        idle();
        assertFalse(act.app.demoFirstEnabled);
        assertFalse(ml.threeMonthBox.isChecked());
    }

    @Test
    public void purchaseUpdateAcknowledgesNoUnselectedProduct() throws Exception {
        String sku = f_2.e(act.app.keyStrings[0]);
        c_2.addOwnedPurchase(act, sku);
        Purchase p = act.billing_client.queryPurchases().get(0);
        // Calls the screen's purchase-update callback with code 0 and an owned purchase that no
        // flow on this screen started. c_2.a is the only step that sets acknowledged to true, so
        // false means no acknowledge was sent for it.
        act.b(new g_2(0), Arrays.asList(p));
        assertFalse(p.c.getBoolean("acknowledged"));
    }

    @Test
    public void databaseExportCopiesAndShares() throws Exception {
        assertEquals(View.GONE, act.ibtn_db.getVisibility());
        // The button is GONE, but performClick still runs its click listener.
        act.ibtn_db.performClick();
        File dst = new File(act.app.getShareFolderPath(), "event.db");
        // The copy must match the live database byte for byte.
        assertArrayEquals(Files.readAllBytes(act.getDatabasePath("ftpsite.db").toPath()), Files.readAllBytes(dst.toPath()));
        assertShared(next(), "event.db");
    }

    @Test
    public void fileManagerListsMatchingFilesAndShares() throws Exception {
        String share = act.app.getShareFolderPath();
        new File(share, "b.pdf").createNewFile();
        new File(share, "a.png").createNewFile();
        new File(share, "noext").createNewFile();
        // The file without an extension must be left out, giving 2 rows. b.pdf was created first
        // yet sits at position 1, so a.png comes before it in the list.
        act.ibtn_fileman.performClick();
        // The file manager is built from the intent the button started, so that intent's extras
        // reach it.
        fileManager_activity fm = Robolectric.buildActivity(fileManager_activity.class, next()).setup().get();
        ListView lv = fm.findViewById(R.id.lv_files);
        assertEquals(2, lv.getCount());
        lv.performItemClick(null, 1, 1);
        assertShared(shadowOf(fm).getNextStartedActivity(), "b.pdf");
    }

    static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    // the screen's pending request is for the notification permission with 2004: answer it denied
    private void deny(Activity_main screen) {
        // next() also takes this request off the plain started-activity queue, so later next()
        // calls only see what the dialogs start.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        next();
        assertEquals(2004, ask.requestCode);
        assertArrayEquals(new String[]{NOTIFICATIONS}, ask.intent.getStringArrayExtra(NAMES));
        // The result code -1 in the results array marks the permission as denied.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[]{NOTIFICATIONS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        idle();
    }

    @Test
    public void notificationAskedAtStartAndDeniedDialogs() {
        // denied with a rationale: one button, OK asks again
        shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFICATIONS, true);
        // With a rationale, the dialog has one button, and OK must ask again, which the next
        // deny() then finds queued.
        deny(act);
        click(AlertDialog.BUTTON_POSITIVE);
        // denied for good: SETTING opens the app's settings
        shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFICATIONS, false);
        deny(act);
        click(AlertDialog.BUTTON_POSITIVE);
        // The SETTING button's intent must open this package's details page, with the data
        // package:<name>.
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + act.getPackageName(), settings.getDataString());
        // NOT_NOW, on the next start's request, closes it and asks nothing
        deny(Robolectric.buildActivity(Activity_main.class).setup().get());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next());
    }
}
