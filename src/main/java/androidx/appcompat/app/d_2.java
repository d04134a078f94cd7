package androidx.appcompat.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.calendarmaker2.Activity_main;

/**
 * Main screen handler. Mode 2 (h_menu) applies the owned purchases; mode 3 (h_gen_cal) opens the calendar
 * maker (the day-count state rides along in msg.obj).
 */
public class d_2 extends Handler {
    public final Activity_main activity;
    public final int mode;

    public d_2(Activity_main activity, int mode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mode == 2) {
            activity.app.markFirstDemoEnabled(activity.demo_data_ar);
        } else if (mode == 3) {
            activity.startActivity(new Intent(activity, Activity_calendar_maker_main.class));
        }
    }
}
