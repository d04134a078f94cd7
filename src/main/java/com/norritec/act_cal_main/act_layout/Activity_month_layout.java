/*
 * Lets the user pick a one-month or three-month calendar layout with two checkboxes kept opposite
 * to each other, and returns the choice as the "Layout" boolean of an OK result. onCreate seeds
 * both boxes from the incoming "Layout" extra before attaching the listeners. onCheckedChanged
 * mirrors every change onto the other box. When app.demoFirstEnabled is false, it forces the
 * one-month layout and opens a ConfirmDialog instead. The Done menu item reads the three-month box
 * and finishes.
 */
package com.norritec.act_cal_main.act_layout;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.b_2;
import android.support.v4.media.session.f_2;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import dialog.ConfirmDialog;

public class Activity_month_layout extends MyLangCompat implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public Myapp app;
    public CheckBox oneMonthBox;
    public CheckBox threeMonthBox;

    public boolean threeMonthLayout = false;

    public final Activity_month_layout activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_layout);
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitle(getString(R.string.layout));
        // Backing out without pressing Done leaves this cancelled result with no data.
        setResult(RESULT_CANCELED);

        app = (Myapp) getApplication();
        oneMonthBox = findViewById(R.id.cb_1month);
        threeMonthBox = findViewById(R.id.cb_3month);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the flag keeps its false default, so the one-month box starts
            // checked.
            threeMonthLayout = bundle.getBoolean("Layout");
        }

        // These setChecked calls run before the listeners are attached, so they cannot trigger the
        // mirroring or the dialog.
        oneMonthBox.setChecked(!threeMonthLayout);
        threeMonthBox.setChecked(threeMonthLayout);

        oneMonthBox.setOnCheckedChangeListener(this);
        threeMonthBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                // Only the three-month box is read, since the listener keeps the one-month box as
                // its opposite.
                threeMonthLayout = threeMonthBox.isChecked();
                Bundle bundle = new Bundle();
                bundle.putBoolean("Layout", threeMonthLayout);

                Intent intent = new Intent();
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // setChecked on the other box re-enters this method for that box; the chain stops because
        // setChecked fires the listener only when the state actually changes.
        if (compoundButton == oneMonthBox) {
            threeMonthBox.setChecked(!b);
            return;
        }

        // the three-month layout needs the purchased version
        if (app.demoFirstEnabled) {
            // Completes the mirroring for a change on the three-month box, e.g. checking it
            // unchecks the one-month box.
            oneMonthBox.setChecked(!b);
            return;
        } else {
            // Any change reaching the three-month box ends here, including the one forwarded from
            // the one-month box, so the layout snaps back to one month and the dialog opens.
            oneMonthBox.setChecked(true);
            threeMonthBox.setChecked(false);
            ConfirmDialog dlg = new ConfirmDialog();
            dlg.initTwoButtons(activity, this,getString(R.string.MESSAGE), getString(R.string.advanced_layout_limit), getString(R.string.OK),  getString(R.string.inapp_purchase));
            dlg.show();
            dlg.listener = new b_2(this, 26);
        }

    }
}
