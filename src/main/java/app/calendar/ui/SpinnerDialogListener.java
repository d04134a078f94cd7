/*
 * Handles the spinner dialog's confirm and cancel clicks on a SpinnerDialogHolder. Confirm saves
 * the spinner position; both paths dismiss the dialog and then call the callback with 0 or 1.
 */
package app.calendar.ui;

import android.view.View;

import app.result.DialogResultCallback;

public final class SpinnerDialogListener implements View.OnClickListener {
    public final int mode;
    public final SpinnerDialogHolder holder;

    public SpinnerDialogListener(SpinnerDialogHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A mode of 0 means confirm; any other value falls to the cancel branch.
        switch (mode) {

            case 0: { // onPositiveClick
                // This is copied before the callback fires, so the callback sees the new position.
                holder.selectedPosition = holder.spinner.getSelectedItemPosition();
                holder.dialog.dismiss();
                ((DialogResultCallback) holder.callback).onDialogResult(0);
                break;
            }
            default: { // onNegativeClick
                // Cancel leaves selectedPosition as it was.
                holder.dialog.dismiss();
                ((DialogResultCallback) holder.callback).onDialogResult(1);
                break;
            }

        }
    }
}
