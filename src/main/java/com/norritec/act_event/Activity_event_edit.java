/*
 * Lets the user name an event and choose its date, then hands the event back to the caller as an
 * activity result. The caller passes an EventData parcel under "event" plus the "addmode" and
 * "year" extras; in add mode the event's date is reset to the start of that year. Done returns the
 * event under the same "event" and "addmode" keys with RESULT_OK. The date button opens a
 * DatePickerDialog seeded from the event's current timeMillis.
 */
package com.norritec.act_event;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norritec.act_cal_main.EventData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.ui2.DateSetListener;

public class Activity_event_edit extends MyLangCompat implements View.OnClickListener {
    public EventData eventData;
    public EditText nameEdit;
    public Button dateButton;
    /**
     * Holds this activity so it can be passed as the context when the date picker dialog is built.
     */
    public final Activity_event_edit activity = this;
    /**
     * True when the caller is creating a new event; the flag is sent back unchanged so the caller
     * can choose between insert and update.
     */
    public boolean addMode;
    public int year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_edit);
        // Portrait orientation on small screens
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Starts as RESULT_CANCELED, so leaving with Back reports a cancel. Only Done with a
        // non-empty name sets RESULT_OK.
        setResult(RESULT_CANCELED);
        this.nameEdit = findViewById(R.id.et_name);
        this.dateButton = findViewById(R.id.btn_date);
        this.dateButton.setOnClickListener(this);
        setTitle(getString(R.string.event));
        // Without extras, addMode stays false and year stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.eventData = bundle.getParcelable("event");
            this.addMode = bundle.getBoolean("addmode");
            this.year = bundle.getInt("year");
        }
        if (this.addMode) {
            setTitle(getString(R.string.add_event));
        } else {
            setTitle(getString(R.string.edit_event));
        }
        // A new event's date defaults to 1 January, 00:00:00 local time, of the year passed in.
        if (this.addMode) {
            this.eventData.timeMillis = new GregorianCalendar(this.year, Calendar.JANUARY, 1, 0, 0, 0).getTimeInMillis();
            this.eventData.year = this.year;
        }
        this.nameEdit.setText(this.eventData.title);
        this.dateButton.setText(this.eventData.formatDate());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_done) {
            return super.onOptionsItemSelected(item);
        }
        // Trimming first means a name made only of spaces counts as empty; in that case nothing is
        // returned and the activity stays open, yet the item is still reported as handled.
        this.eventData.title = this.nameEdit.getText().toString().trim();
        if (this.eventData.title.length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("event", this.eventData);
            bundle.putBoolean("addmode", this.addMode);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == this.dateButton) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.eventData.timeMillis);
            // MONTH is 0-based, matching DatePickerDialog.
            new DatePickerDialog(this.activity, new DateSetListener(this, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
