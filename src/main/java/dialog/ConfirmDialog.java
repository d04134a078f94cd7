package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.result.DialogResultCallback;

/**
 * Message dialog with one to three buttons. The first button is the positive one, the second the
 * negative one, the third the neutral one; a click hands the button's index (0, 1, 2) to listener,
 * which may be set after show().
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
    public DialogResultCallback listener;
    public AlertDialog dialog;
    public Activity activity;

    public final void initOneButton(Context context, Activity activity, String title, String message, String button0) {
        init(context, activity, title, message, button0, null, null);
    }

    public final void initTwoButtons(Context context, Activity activity, String title, String message, String button0, String button1) {
        init(context, activity, title, message, button0, button1, null);
    }

    public final void initThreeButtons(Context context, Activity activity, String title, String message, String button0, String button1, String button2) {
        init(context, activity, title, message, button0, button1, button2);
    }

    private void init(Context context, Activity activity, String title, String message, String button0, String button1, String button2) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(false);
        builder.setPositiveButton(button0, this);
        if (button1 != null) {
            builder.setNegativeButton(button1, this);
        }
        if (button2 != null) {
            builder.setNeutralButton(button2, this);
        }
        dialog = builder.create();
    }

    // Not shown over a finishing activity.
    public final void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        int index = which == DialogInterface.BUTTON_POSITIVE ? 0 : (which == DialogInterface.BUTTON_NEGATIVE ? 1 : 2);
        if (listener != null) {
            listener.onDialogResult(index);
        }
    }
}
