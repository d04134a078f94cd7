/*
 * Click handler for the spinner dialog's buttons. It reads and writes the shared
 * SpinnerDialogHolder, dismisses the dialog and reports a result code of 0 or 1 to the holder's
 * callback.
 */
package app.calendar.ui;

import android.view.View;

import app.result.DialogResultCallback;

public final class SpinnerDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final SpinnerDialogHolder holder;

    public SpinnerDialogClickListener(SpinnerDialogHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Only mode 0 takes the confirm path; every other mode value is treated as cancel.
        switch (mode) {

            case 0: { // onPositiveClick
                // The position is stored before dismissal and before the callback, so the callback
                // can read holder.selectedPosition.
                holder.selectedPosition = holder.spinner.getSelectedItemPosition();
                holder.dialog.dismiss();
                ((DialogResultCallback) holder.callback).onDialogResult(0);
                break;
            }
            default: { // onNegativeClick
                // On cancel, selectedPosition keeps whatever value it had.
                holder.dialog.dismiss();
                ((DialogResultCallback) holder.callback).onDialogResult(1);
                break;
            }

        }
    }
}
