package app.result;

/**
 * Receives the index of the button that closed a dialog (0 = first button).
 */
public interface DialogResultCallback {
    void onDialogResult(int which);
}
