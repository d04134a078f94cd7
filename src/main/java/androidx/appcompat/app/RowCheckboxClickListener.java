package androidx.appcompat.app;

import android.view.View;

import com.norritec.act_preference.Activity_preferences;

import moreapp.ui.MultiViewAdapter;

/**
 * Click listener of a list row's child view; mode 3: a preference row's checkbox acts as a tap on
 * its row (the row position rides in the view's tag).
 */
public final class RowCheckboxClickListener implements View.OnClickListener {
    public final MultiViewAdapter adapter;
    public final int mode;

    public RowCheckboxClickListener(MultiViewAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 3:
                ((Activity_preferences) adapter.data).onItemTap((Integer) v.getTag());
                break;
        }
    }
}
