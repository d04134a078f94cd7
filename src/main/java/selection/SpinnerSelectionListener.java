/*
 * Reloads the owning holiday list screen's holidays whenever either of its spinners reports a
 * selection; onNothingSelected does nothing.
 */
package selection;

import android.view.View;
import android.widget.AdapterView;

import com.norritec.act_holiday.Activity_holiday_list;

/**
 * Holiday list spinners: mode 0 year, 1 region. Either choice reloads the holidays.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Activity_holiday_list owner;

    public SpinnerSelectionListener(Activity_holiday_list owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners may report a selection when they are first laid out, so loadHolidays can run
        // before the user picks anything.
        owner.loadHolidays();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
