/*
 * Listens to one radio group on the paper size screen and copies the checked button into
 * activity.paperSize. It then calls updateControls so the screen reflects the change.
 */
package listener;

import android.widget.RadioGroup;

import com.norritec.act_cal_main.act_paper_size.Activity_paper_size;
import com.norritec.calendarmaker2.R;

/**
 * Mode 0 is the unit group, mode 1 the orientation group. The edits are not read here.
 */
public final class PaperSizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Activity_paper_size activity;

    public PaperSizeRadioListener(Activity_paper_size activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any mode other than 0 is treated as the orientation group. Each flag is true only when
        // its own button, rad_metric or rad_landscape, is the checked one.
        switch (mode) {
            case 0:
                activity.paperSize.metric = checkedId == R.id.rad_metric;
                break;
            default:
                activity.paperSize.landscape = checkedId == R.id.rad_landscape;
                break;
        }
        activity.updateControls();
    }
}
