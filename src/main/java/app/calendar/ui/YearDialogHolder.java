/*
 * Shared state for the year picker dialog: builder, dialog, spinner, owning activity, result
 * callback and the picked year.
 */
package app.calendar.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.norritec.act_cal_main.Activity_calendar_maker_main;

import app.result.DialogResultCallback;

public final class YearDialogHolder {

    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public Spinner spinner;
    public Activity_calendar_maker_main activity;
    public DialogResultCallback callback;
    /**
     * Written only on confirm, as the spinner position plus 2020.
     */
    public int selectedYear;
    public View view;
}
