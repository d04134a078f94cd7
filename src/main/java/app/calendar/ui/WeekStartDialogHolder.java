/*
 * Shared state for the week-start dialog: builder, dialog, radio group, owning activity, result
 * callback and the chosen start day.
 */
package app.calendar.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.norritec.act_cal_main.Activity_calendar_maker_main;

import app.result.DialogResultCallback;

public final class WeekStartDialogHolder {

    public AlertDialog.Builder builder;
    public DialogResultCallback callback;
    public AlertDialog dialog;
    public RadioGroup radioGroup;
    public Activity_calendar_maker_main activity;
    /**
     * True for a Sunday start; it is written only when the dialog is confirmed.
     */
    public boolean weekStartSunday;
    public View view;
}
