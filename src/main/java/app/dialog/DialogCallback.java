package app.dialog;

/**
 * Marks the callback of a spinner dialog; the dialog's listeners call it as an
 * app.result.DialogResultCallback.
 */
public interface DialogCallback {
}
