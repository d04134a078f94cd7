package app.calendar.ui;

import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_cal_main.RegionData;

import java.util.ArrayList;

import app.dialog.DialogCallback;
import app.result.DialogResultCallback;

/**
 * Callback of the calendar maker's dialogs; mode is the row that opened it: 2 year, 3 month,
 * 4 first day of week, 5 region. Button 0 (OK) applies the holder's result to the settings and
 * refreshes the list; any other button keeps them.
 */
public final class SettingsDialogCallback implements DialogResultCallback, DialogCallback {
    public final int mode;
    public final Object holder;

    public SettingsDialogCallback(Object holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onDialogResult(int which) {
        if (which != 0) return;
        Activity_calendar_maker_main a;
        switch (mode) {
            case 2:
                a = ((YearDialogHolder) holder).activity;
                a.settings.year = ((YearDialogHolder) holder).selectedYear;
                break;
            case 3:
                a = ((SpinnerDialogHolder) holder).activity;
                a.settings.month = ((SpinnerDialogHolder) holder).selectedPosition;
                break;
            case 4:
                a = ((WeekStartDialogHolder) holder).activity;
                a.settings.sundayFirst = ((WeekStartDialogHolder) holder).weekStartSunday;
                break;
            default:
                SpinnerDialogHolder h = (SpinnerDialogHolder) holder;
                a = h.activity;
                a.settings.regionIndex = h.selectedPosition;
                a.settings.region = ((ArrayList<RegionData>) h.data).get(h.selectedPosition);
                break;
        }
        a.adapter.notifyDataSetChanged();
    }
}
