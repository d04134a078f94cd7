/*
 * Applies a date chosen in a DatePickerDialog to one of two editing screens, chosen by mode. For
 * an event it stores midnight of the picked day and that year. For a holiday it swaps the date but
 * keeps the stored time of day. Either way it then refreshes the owner's date button text from the
 * updated data.
 */
package app.calendar.ui2;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.norritec.act_event.Activity_event_edit;
import com.norritec.act_holiday.Activity_holiday_edit;
import com.norritec.calendarmaker2.MyLangCompat;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
   public final int mode;
   public final MyLangCompat owner;

   public DateSetListener(MyLangCompat owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      // mode 0 sets an event's date, any other mode a holiday's
      switch(this.mode) {
      case 0:
         // DatePicker months run from 0, so one is added only for the log.
         Log.v("DATE", "date=" + year + "-" + (month + 1) + "-" + dayOfMonth);
         // The cast throws ClassCastException unless a mode 0 listener was built with an
         // Activity_event_edit owner.
         Activity_event_edit eventEdit = (Activity_event_edit)this.owner;
         // This is midnight of the picked day in the default time zone, with the month kept
         // zero-based as Calendar expects.
         long timeInMillis = new GregorianCalendar(year, month, dayOfMonth, 0, 0, 0).getTimeInMillis();
         Calendar eventCalendar = Calendar.getInstance();
         eventCalendar.setTimeInMillis(timeInMillis);
         // The stored value is a whole second.
         eventCalendar.set(Calendar.MILLISECOND, 0);
         eventEdit.eventData.timeMillis = eventCalendar.getTimeInMillis();
         eventEdit.eventData.year = year;
         eventEdit.dateButton.setText(eventEdit.eventData.formatDate());
         break;
      default:
         Log.v("DATE", "date=" + year + "-" + (month + 1) + "-" + dayOfMonth);
         Activity_holiday_edit holidayEdit = (Activity_holiday_edit)this.owner;
         Calendar holidayCalendar = Calendar.getInstance();
         holidayCalendar.setTimeInMillis(holidayEdit.holiday.dateMillis);
         // keep the holiday's time of day, replace only the date
         int hour = holidayCalendar.get(Calendar.HOUR_OF_DAY);
         int minute = holidayCalendar.get(Calendar.MINUTE);
         int second = holidayCalendar.get(Calendar.SECOND);
         // The constructor has no millisecond field, so a holiday at 14:30:15.250 becomes
         // 14:30:15.000 on the new day.
         holidayEdit.holiday.dateMillis = new GregorianCalendar(year, month, dayOfMonth, hour, minute, second).getTimeInMillis();
         holidayEdit.btnDate.setText(holidayEdit.holiday.formatDate());
      }
   }
}
