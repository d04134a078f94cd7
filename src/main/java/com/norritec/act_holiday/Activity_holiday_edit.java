/*
 * Lets the user name a holiday and choose its date, then returns the holiday to the screen that
 * started it. onCreate reads a holiday parcel, an add flag and a year from the intent extras, and
 * fills the name field and the date button from them. The date button opens a picker that starts
 * at the holiday's date. The done item returns the holiday with the add flag under RESULT_OK; any
 * other exit leaves the cancel result set in onCreate.
 */
package com.norritec.act_holiday;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norritec.act_cal_main.HolidayData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.ui2.DateSetListener;

public class Activity_holiday_edit extends MyLangCompat implements View.OnClickListener {
    /**
     * Always equal to this; it is passed as the context of the date picker.
     */
    public final Activity_holiday_edit self;
    public Button btnDate;
    /**
     * Comes from the intent extras and is changed in place: its date in add mode and its name on
     * done.
     */
    public HolidayData holiday;
    public EditText nameEdit;
    public boolean addMode;
    public int year;

    public Activity_holiday_edit() {
        self = this;
    }

    @Override
    public void onClick(View v) {
        if (v == btnDate) {
            Calendar cal = Calendar.getInstance();
            // The picker starts from the date in the default time zone. Calendar.MONTH counts from
            // zero, as DatePickerDialog expects, so January is passed as 0.
            cal.setTimeInMillis(holiday.dateMillis);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpDialog = new DatePickerDialog(self, new DateSetListener(this, 1), year, month, day);
            dpDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_edit);

        // Because the test is negated, a NaN value also locks portrait, since every comparison
        // with NaN is false.
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Set first, so leaving with the back key reports a cancel and the list screen writes
        // nothing.
        setResult(RESULT_CANCELED);
        nameEdit = findViewById(R.id.et_name);
        btnDate = findViewById(R.id.btn_date);
        btnDate.setOnClickListener(this);

        setTitle("Holiday");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            holiday = extras.getParcelable("holiday");
            addMode = extras.getBoolean("addmode");
            year = extras.getInt("year");
        }
        if (addMode)
            setTitle(getString(R.string.add_holiday));
        else
            setTitle(getString(R.string.edit_holiday));

        if (addMode) {
            // In add mode the date starts at midnight on the first day of the passed year.
            GregorianCalendar cal = new GregorianCalendar(year, Calendar.JANUARY, 1, 0, 0, 0);
            holiday.dateMillis = cal.getTimeInMillis();
        }
        nameEdit.setText(holiday.name);
        btnDate.setText(holiday.formatDate());
    }

    @Override

    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_done, menu);

        return true;

    }

    @Override

    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection

        switch (item.getItemId()) {

            case R.id.menu_done:

                // A blank name keeps the screen open with no result; for example "  " trims to ""
                // and done does nothing visible.
                holiday.name = nameEdit.getText().toString().trim();
                if (holiday.name.length() == 0) {
                    return true;
                }
                // pass data back to activity

                Bundle bundle = new Bundle(); //bundle is something like a mail box

                // The list screen reads both keys back. It inserts a row when addmode is true and
                // updates by id otherwise.
                bundle.putParcelable("holiday", holiday);

                bundle.putBoolean("addmode", addMode);

                Intent mIntent = new Intent();

                mIntent.putExtras(bundle);

                setResult(RESULT_OK, mIntent);

                finish();

                return true;

            default:

                return super.onOptionsItemSelected(item);

        }

    }
}
