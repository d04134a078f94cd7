/*
 * Acts on the button index of a dialog: 0 opens the app's store listing, 2 starts an e-mail whose
 * subject carries a code and the transition's radius, and every other index, including 1, does
 * nothing.
 */
package action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.f_2;

import app.util.RoundRectTransition;

import query.EventQuery;

/**
 * Buttons of the integrity-check dialog: 0 opens the app's store page, 1 cancels, 2 e-mails the
 * developer with the check's code.
 */
public final class DialogResultCallback implements app.result.DialogResultCallback {
    public final Activity activity;
    public final int mode;
    public final RoundRectTransition trans;
    public final boolean flag;

    public DialogResultCallback(Activity activity, int mode, RoundRectTransition trans, boolean flag) {
        this.activity = activity;
        this.mode = mode;
        this.trans = trans;
        this.flag = flag;
    }

    @Override
    public void onDialogResult(int which) {
        switch (which) {
            case 0:
                // When no app can handle the view intent, the exception is printed and nothing
                // else happens.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                String[] emailID = {"developer@mail.example"};
                // f_2.e returns its argument unchanged, so the subject is that text, a colon and
                // the radius; radius 2 makes it end in ":2". The body is empty.
                EventQuery.sendEmail(activity, emailID, f_2.e("RRE") + ":" + trans.radius, "");
                break;
            default:
                break;
        }
    }
}
