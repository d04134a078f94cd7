/*
 * Handles a delete confirmation. On button 0 it deletes, by id, the event or holiday found at
 * position in the owner's current list, closes the database and then has the owner reload. Mode 4
 * expects an Activity_event_list owner; every other mode takes the holiday branch and expects an
 * Activity_holiday_list.
 */
package androidx.appcompat.app;

import android.database.sqlite.SQLiteDatabase;

import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_event.Activity_event_list;
import com.norritec.act_holiday.Activity_holiday_list;
import com.norritec.calendarmaker2.MyLangCompat;

import app.result.DialogResultCallback;
import database.EventDatabaseHelper;

/**
 * Delete confirmation: mode 4 deletes the event, 5 the holiday at `position` when the first
 * button ("yes") is clicked, then reloads the list.
 */
public final class DeleteConfirmListener implements DialogResultCallback {
    public final MyLangCompat owner;
    public final int position;
    public final int mode;

    public DeleteConfirmListener(MyLangCompat owner, int position, int mode) {
        this.owner = owner;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onDialogResult(int which) {
        // Returning before the helper is created means other buttons open no database.
        if (which != 0) {
            return;
        }
        EventDatabaseHelper helper = new EventDatabaseHelper(owner);
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (mode) {
            case 4: {
                Activity_event_list list = (Activity_event_list) owner;
                // position must still point to the row the dialog was opened for in the current
                // list; that row's id, not its position, selects the database row.
                EventData event = (EventData) list.events.get(position);
                db.delete("event", "id=?", new String[]{String.valueOf(event.id)});
                helper.close();
                list.load_event();
                break;
            }
            default: {
                Activity_holiday_list list = (Activity_holiday_list) owner;
                HolidayData holiday = (HolidayData) list.holidays.get(position);
                db.delete("holiday", "id=?", new String[]{String.valueOf(holiday.id)});
                helper.close();
                list.loadHolidays();
            }
        }
    }
}
