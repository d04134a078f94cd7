package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.norritec.act_cal_main.act_paper_size.Activity_paper_size;
import com.norritec.act_event.Activity_event_list;

/**
 * Spinner listener. Mode 3 is the paper size spinner: it keeps the chosen index and refreshes the
 * controls. Mode 4 is the event list's year spinner: it reloads the events of that year.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    public SpinnerItemSelectedListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 3:
                Activity_paper_size paperSizeActivity = (Activity_paper_size) owner;
                // updateControls selects the stored index again, so only a new index is applied.
                if (paperSizeActivity.paperSize.sizeIndex != position) {
                    paperSizeActivity.paperSize.sizeIndex = position;
                    paperSizeActivity.updateControls();
                }
                break;
            case 4:
                ((Activity_event_list) owner).load_event();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
