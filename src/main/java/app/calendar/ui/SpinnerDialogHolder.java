/*
 * Shared state for a spinner selection dialog: the builder, dialog, spinner, adapter, owning
 * activity, extra data, callback and the chosen position.
 */
package app.calendar.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.norritec.act_cal_main.Activity_calendar_maker_main;

import app.dialog.DialogCallback;

public final class SpinnerDialogHolder {

    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public Spinner spinner;
    public ArrayAdapter adapter;
    public Activity_calendar_maker_main activity;
    public Object data;
    public DialogCallback callback;
    /**
     * Set only when the dialog is confirmed; until then it keeps its earlier value, which is zero
     * for a new holder.
     */
    public int selectedPosition;
    public View view;
}
