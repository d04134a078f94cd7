/*
 * Handles the year dialog's buttons. Confirm turns the spinner position into a year stored in the
 * holder; both paths dismiss and report 0 or 1 to the callback.
 */
package app.calendar.ui;

import android.view.View;

public final class YearDialogListener implements View.OnClickListener {
    public final int mode;
    public final YearDialogHolder holder;

    public YearDialogListener(YearDialogHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 confirms; any other mode cancels.
        switch (mode) {

            case 0: { // onPositiveClick
                // Position 0 maps to 2020 and each later entry adds one, so the spinner must list
                // consecutive years starting there.
                holder.selectedYear = holder.spinner.getSelectedItemPosition() + 2020;
                holder.dialog.dismiss();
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
