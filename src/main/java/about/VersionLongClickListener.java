/*
 * On a long press, reads the highest-id row of the build table through a fresh database helper and
 * shows its BUILD_NUM in a message dialog titled with the MESSAGE string.
 */
package about;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.calendarmaker2.R;

import database.EventDatabaseHelper;

/**
 * Long press on the version text: shows the database's build number (newest row of the build
 * table) in a message.
 */
public final class VersionLongClickListener implements View.OnLongClickListener {
    public final Activity activity;

    public VersionLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays 0 when the build table has no rows, so the message then shows build 0.
        int build = 0;
        EventDatabaseHelper helper = new EventDatabaseHelper(activity);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT BUILD_NUM FROM build ORDER BY id DESC LIMIT 1", null);
        if (c.moveToFirst()) {
            build = c.getInt(0);
        }
        c.close();
        helper.close();
        b0_2.showMessage(activity, activity.getString(R.string.MESSAGE), activity.getString(R.string.build_number, build));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
