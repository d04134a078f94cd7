/*
 * Handles a long press on a list row by asking the user to confirm deleting the item at that
 * position. Mode 0 reads the owner as an event list, and any other mode reads it as a holiday
 * list. The message joins a prompt, the item's formatted date and its title or name. The dialog is
 * given a DeleteConfirmListener that carries the owner, the row position and a code, 4 for events
 * and 5 for holidays.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.DeleteConfirmListener;

import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_event.Activity_event_list;
import com.norritec.act_holiday.Activity_holiday_list;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import dialog.ConfirmDialog;

public final class DeleteItemListener implements AdapterView.OnItemLongClickListener {
   public final int mode;
   public final MyLangCompat owner;

   public DeleteItemListener(MyLangCompat owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
      // mode 0 asks to delete an event, any other mode a holiday
      switch(this.mode) {
      case 0:
         Activity_event_list eventList = (Activity_event_list)this.owner;
         // position indexes the owner's list directly, so the list order must match the adapter's
         // rows.
         EventData event = (EventData)eventList.events.get(position);
         String eventMessage = eventList.getString(R.string.DELETE_DETAIL_ASK) + "\r\n\r\n" + event.formatDate() + "" + "  " + event.title + "";
         ConfirmDialog eventDialog = new ConfirmDialog();
         eventDialog.initTwoButtons(eventList.activity, eventList, eventList.getString(R.string.MESSAGE), eventMessage, eventList.getString(R.string.yes), eventList.getString(R.string.no));
         eventDialog.show();
         eventDialog.listener = new DeleteConfirmListener(eventList, position, 4);
         break;
      default:
         Activity_holiday_list holidayList = (Activity_holiday_list)this.owner;
         HolidayData holiday = (HolidayData)holidayList.holidays.get(position);
         String holidayMessage = holidayList.getString(R.string.DELETE_DETAIL_ASK) + "\r\n\r\n" + holiday.formatDate() + "" + "  " + holiday.name + "";
         ConfirmDialog holidayDialog = new ConfirmDialog();
         holidayDialog.initTwoButtons(holidayList.self, holidayList, holidayList.getString(R.string.MESSAGE), holidayMessage, holidayList.getString(R.string.yes), holidayList.getString(R.string.no));
         holidayDialog.show();
         holidayDialog.listener = new DeleteConfirmListener(holidayList, position, 5);
      }

      // Returning true consumes the long press, so the row's ordinary click does not also fire.
      return true;
   }
}
