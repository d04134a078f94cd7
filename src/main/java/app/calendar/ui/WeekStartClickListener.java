/*
 * Handles the week-start dialog's buttons. On confirm it records whether Sunday was chosen in the
 * holder; both paths dismiss and report 0 or 1 to the holder's callback.
 */
package app.calendar.ui;

import android.view.View;

import com.norritec.calendarmaker2.R;

public final class WeekStartClickListener implements View.OnClickListener {
    public final int mode;
    public final WeekStartDialogHolder holder;

    public WeekStartClickListener(WeekStartDialogHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 confirms; any other mode cancels.
        switch (mode) {

            case 0: { // onPositiveClick
                // True only if rad_sunday is the checked button; any other button, or no selection
                // (id -1), gives false.
                holder.weekStartSunday = holder.radioGroup.getCheckedRadioButtonId() == R.id.rad_sunday;
                holder.dialog.dismiss();
                // Runs after weekStartSunday is set, so the callback reads the new value.
                holder.callback.onDialogResult(0);
                break;
            }
            default: { // onNegativeClick
                holder.dialog.dismiss();
                holder.callback.onDialogResult(1);
                break;
            }

        }
    }
}
