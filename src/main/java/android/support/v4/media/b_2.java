package android.support.v4.media;

import com.norritec.act_cal_main.act_layout.Activity_month_layout;
import com.norritec.calendarmaker2.Activity_main;

import app.result.DialogResultCallback;

/**
 * ConfirmDialog listener. Mode 26 is the month layout's pro-feature dialog: button 0 (OK) only
 * closes it, button 1 starts the in-app purchase.
 */
public final class b_2 implements DialogResultCallback {
    public final int mode;
    public final Object owner;

    public b_2(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDialogResult(int which) {
        switch (mode) {
            case 26:
                if (which == 1) {
                    Activity_main.launchPurchase((Activity_month_layout) owner);
                }
                break;
        }
    }
}
