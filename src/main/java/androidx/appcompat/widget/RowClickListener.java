/*
 * Routes list row taps by mode. Mode 4 opens a settings screen or dialog of the calendar maker,
 * modes 5 and 6 open the editor for the tapped event or holiday, mode 2 runs an About action, and
 * other modes ignore the tap. Each settings dialog uses a holder that collects the activity, view,
 * builder and dialog, plus a SettingsDialogCallback for the row and a listener on each button. The
 * editors and the paper size and layout screens are started for a result, each under its own
 * request code.
 */
package androidx.appcompat.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.Activity_aboutEx.Activity_about_main;
import com.norritec.Activity_aboutEx.Activity_moreapp;
import com.norritec.Activity_faq.Activity_faq_ex;
import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_cal_main.act_layout.Activity_month_layout;
import com.norritec.act_cal_main.act_paper_size.Activity_paper_size;
import com.norritec.act_event.Activity_event_edit;
import com.norritec.act_event.Activity_event_list;
import com.norritec.act_holiday.Activity_holiday_edit;
import com.norritec.act_holiday.Activity_holiday_list;
import com.norritec.calendarmaker2.Activity_main;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import app.calendar.ui.SettingsDialogCallback;
import app.calendar.ui.SpinnerDialogClickListener;
import app.calendar.ui.SpinnerDialogHolder;
import app.calendar.ui.SpinnerDialogListener;
import app.calendar.ui.WeekStartClickListener;
import app.calendar.ui.WeekStartDialogHolder;
import app.calendar.ui.YearDialogHolder;
import app.calendar.ui.YearDialogListener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * List row click. Mode 4: calendar maker rows, mode 5: event row, mode 6: holiday row, mode 2:
 * About rows.
 */
public class RowClickListener implements AdapterView.OnItemClickListener {
    /**
     * Decides which screen family is handled and so which type owner is cast to in onItemClick.
     */
    public final int mode;
    public final MyLangCompat owner;

    public RowClickListener(MyLangCompat owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 4:
                onCalendarRow((Activity_calendar_maker_main) owner, position);
                break;
            case 5: {
                // Edit the tapped event; the list stores the edit screen's result under request 1000.
                Activity_event_list eventList = (Activity_event_list) owner;
                Bundle bundle = new Bundle();
                bundle.putParcelable("event", (EventData) eventList.events.get(position));
                bundle.putBoolean("addmode", false);
                // The year spinner's positions count from 2020, so position 4 sends 2024.
                bundle.putInt("year", eventList.yearSpinner.getSelectedItemPosition() + 2020);
                // Case 6 also uses request code 1000, but from a different activity, so the two
                // results never meet.
                eventList.startActivityForResult(new Intent(eventList, Activity_event_edit.class).putExtras(bundle), 1000);
                break;
            }
            case 6: {
                Activity_holiday_list holidayList = (Activity_holiday_list) owner;
                Bundle bundle = new Bundle();
                // The tapped HolidayData goes in as a parcelable, like the event in case 5, with
                // the same year arithmetic from the holiday list's spinner.
                bundle.putParcelable("holiday", (HolidayData) holidayList.holidays.get(position));
                bundle.putBoolean("addmode", false);
                bundle.putInt("year", holidayList.yearSpinner.getSelectedItemPosition() + 2020);
                holidayList.startActivityForResult(new Intent(holidayList, Activity_holiday_edit.class).putExtras(bundle), 1000);
                break;
            }
            case 2:
                onAboutRow((Activity_about_main) owner, position);
                break;
        }
    }

    /**
     * Row order follows MultiViewAdapter mode 1: paper size, layout, year, month, first day of
     * week, region. Dialog buttons get their listeners after show(), so a click is routed to the
     * holder's listener and the dialog closes only through it.
     */
    void onCalendarRow(Activity_calendar_maker_main a, int position) {
        // One inflater from the activity serves every dialog view inflated below.
        LayoutInflater inflater = LayoutInflater.from(a);
        switch (position) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Papersize", a.settings.papersize);
                // The current paper size goes out as a parcelable under request code 1001; the
                // layout screen below uses 1002, so the result handler can tell the two apart.
                a.startActivityForResult(new Intent(a, Activity_paper_size.class).putExtras(bundle), 1001);
                break;
            }
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Layout", a.settings.layout);
                a.startActivityForResult(new Intent(a, Activity_month_layout.class).putExtras(bundle), 1002);
                break;
            }
            case 2: {
                YearDialogHolder h = new YearDialogHolder();
                h.activity = a;
                h.view = inflater.inflate(R.layout.dialog_year, null);
                h.spinner = h.view.findViewById(R.id.spinner_year);
                // Spinner positions start at 2020, so a stored year of 2025 selects position 5;
                // the year must lie within the spinner's range.
                h.spinner.setSelection(a.settings.year - 2020);
                // The callback is stored on the holder before the dialog is shown, so it is in
                // place before any button can be pressed.
                h.callback = new SettingsDialogCallback(h, 2);
                h.builder = new AlertDialog.Builder(a);
                h.dialog = showDialog(h.builder, h.view, a.getString(R.string.year));
                // getButton returns the buttons only once show() has run, which is why the
                // listeners are attached after showDialog.
                h.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new YearDialogListener(h, 0));
                h.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new YearDialogListener(h, 1));
                break;
            }
            case 3: {
                // Month 12 is the whole year, shown as "1 - 12" after the twelve month names.
                ArrayList<String> months = new ArrayList<>();
                // Only the first twelve names are taken, so spinner positions 0 to 11 are the
                // months in order.
                String[] names = new DateFormatSymbols(Locale.getDefault()).getMonths();
                for (int i = 0; i < 12; i++) months.add(names[i]);
                months.add("1 - 12");
                // settings.month is also the spinner position, from 0 to 12.
                SpinnerDialogHolder h = spinnerDialog(a, inflater, months, a.settings.month, a.getString(R.string.month));
                h.callback = new SettingsDialogCallback(h, 3);
                h.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SpinnerDialogListener(h, 0));
                h.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new SpinnerDialogListener(h, 1));
                break;
            }
            case 4: {
                WeekStartDialogHolder h = new WeekStartDialogHolder();
                h.activity = a;
                h.view = inflater.inflate(R.layout.dialog_week_start, null);
                h.radioGroup = h.view.findViewById(R.id.rg_week_start);
                // The stored flag decides which radio button starts checked; true checks Sunday.
                h.radioGroup.check(a.settings.sundayFirst ? R.id.rad_sunday : R.id.rad_monday);
                h.callback = new SettingsDialogCallback(h, 4);
                h.builder = new AlertDialog.Builder(a);
                h.dialog = showDialog(h.builder, h.view, a.getString(R.string.first_day_of_week));
                h.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new WeekStartClickListener(h, 0));
                h.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new WeekStartClickListener(h, 1));
                break;
            }
            case 5: {
                ArrayList<String> regions = new ArrayList<>();
                // Names are added in list order, so a spinner position is also an index into
                // list_region_data.
                for (int i = 0; i < a.list_region_data.size(); i++) regions.add(a.list_region_data.get(i).name);
                SpinnerDialogHolder h = spinnerDialog(a, inflater, regions, a.settings.regionIndex, a.getString(R.string.region));
                // Kept on the holder so the callback can turn the chosen position back into a
                // RegionData.
                h.data = a.list_region_data;
                h.callback = new SettingsDialogCallback(h, 5);
                h.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SpinnerDialogClickListener(h, 0));
                h.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new SpinnerDialogClickListener(h, 1));
                break;
            }
        }
    }

    SpinnerDialogHolder spinnerDialog(Activity_calendar_maker_main a, LayoutInflater inflater, ArrayList<String> items, int selection, String title) {
        // Builds and shows the spinner dialog shared by the month and region rows; the caller then
        // sets the callback and the button listeners.
        SpinnerDialogHolder h = new SpinnerDialogHolder();
        h.activity = a;
        h.view = inflater.inflate(R.layout.dialog_spinner, null);
        h.spinner = h.view.findViewById(R.id.spinner_item);
        h.adapter = new ArrayAdapter<String>(a, android.R.layout.simple_spinner_item, items);
        h.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        h.spinner.setAdapter(h.adapter);
        // selection must be a valid index into items, such as 12 for the whole-year entry of the
        // month list.
        h.spinner.setSelection(selection);
        h.builder = new AlertDialog.Builder(a);
        h.dialog = showDialog(h.builder, h.view, title);
        return h;
    }

    AlertDialog showDialog(AlertDialog.Builder builder, View view, String title) {
        builder.setTitle(title).setView(view);
        // Null listeners still create both buttons, so getButton can find them after show() and
        // the caller can attach its own listeners.
        builder.setPositiveButton(R.string.OK, null).setNegativeButton(R.string.CANCEL, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * About rows in Activity_about_main's order: 0 features (first FAQ page), 1 tell a friend, 2 rate
     * us, 3 more apps, 4 credit, 5 in-app purchase.
     */
    final void onAboutRow(Activity_about_main a, int position) {
        // The store link is the store_link string formatted with this package's name, and it is
        // used both for sharing and for rating.
        String storeLink = a.getString(R.string.store_link, a.getPackageName());
        switch (position) {
            case 0:
                a.startActivity(new Intent(a, Activity_faq_ex.class).putExtra("FAQ_SPECIFY_POS", 0));
                break;
            case 1:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, storeLink);
                // The chooser lets the user pick which app sends the plain-text link, with the app
                // name as subject.
                a.startActivity(Intent.createChooser(send, a.getString(R.string.tell_a_friend)));
                break;
            case 2:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                break;
            case 3:
                a.startActivity(new Intent(a, Activity_moreapp.class));
                break;
            case 4:
                b0_2.showMessage(a, a.getString(R.string.credit), a.getString(R.string.credit_text));
                break;
            case 5:
                // The About screen itself is passed as the activity that starts the purchase.
                Activity_main.launchPurchase(a);
                break;
        }
    }
}
