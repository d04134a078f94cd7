/*
 * Edits a Papersize passed in as the "Papersize" parcelable and returns the edited object under
 * the same key when Done is pressed. updateControls copies the object into the unit and
 * orientation radio groups, the size spinner, the width and height fields and the bleed checkbox.
 * saveControls copies the controls back just before the result is set. Spinner position 4 is the
 * custom size: only then are the width, height and bleed controls enabled, and only then are typed
 * dimensions stored, in millimetres with width not larger than height. Listeners are attached
 * after the first updateControls.
 */
package com.norritec.act_cal_main.act_paper_size;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SpinnerItemSelectedListener;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.act_cal_main.data.Papersize;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import listener.PaperSizeRadioListener;

public class Activity_paper_size extends MyLangCompat implements View.OnClickListener{
    public Myapp app;

    public final Activity_paper_size activity=this;
    public RadioGroup unitGroup;
    public RadioGroup orientationGroup;
    public EditText widthEdit;
    public EditText heightEdit;
    public Spinner paperSizeSpinner;
    public TextView unitLabel1;
    public TextView unitLabel2;
    public CheckBox bleedCheck;
    public Papersize paperSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_size);
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitle(getString(R.string.paper_size));
        setResult(RESULT_CANCELED);

        app = (Myapp) getApplication();

        unitGroup = findViewById(R.id.rg_unit);
        orientationGroup = findViewById(R.id.rg_paper_orientation);
        widthEdit = findViewById(R.id.et_width);
        heightEdit = findViewById(R.id.et_height);
        paperSizeSpinner = findViewById(R.id.spinner_papersize);
        unitLabel1 = findViewById(R.id.tv_unit1);
        unitLabel2 = findViewById(R.id.tv_unit2);
        bleedCheck = findViewById(R.id.cb_bleed);
        // This default is replaced by the parcelable whenever the intent carries any extras.
        paperSize = new Papersize();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paperSize = bundle.getParcelable("Papersize");
        }
        // Filling the controls before the radio listeners are attached keeps these check() calls
        // from reaching PaperSizeRadioListener.
        updateControls();


        paperSizeSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this,3));
        unitGroup.setOnCheckedChangeListener(new PaperSizeRadioListener(this, 0));
        orientationGroup.setOnCheckedChangeListener(new PaperSizeRadioListener(this, 1));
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
                saveControls();
                Bundle bundle = new Bundle();
                bundle.putParcelable("Papersize", paperSize);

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

    public void saveControls() {
        //save Papersize.
        int index = paperSizeSpinner.getSelectedItemPosition();
        paperSize.sizeIndex = index;
        // Any checked id other than rad_landscape counts as portrait, and any id other than
        // rad_metric counts as imperial.
        paperSize.landscape = (orientationGroup.getCheckedRadioButtonId() == R.id.rad_landscape);
        paperSize.metric = (unitGroup.getCheckedRadioButtonId() == R.id.rad_metric);

        // Preset sizes keep their stored dimensions; only the custom slot at index 4 is
        // overwritten from the text fields.
        if (index == 4) {   //custom
            float w, h;

            String sx = widthEdit.getText().toString().trim();
            String sy = heightEdit.getText().toString().trim();
            w = b0_2.toFloat(sx);
            h = b0_2.toFloat(sy);

            // store the size in mm
            if (!paperSize.metric) {
                // Imperial input is converted to millimetres, e.g. 8.5 x 11 in becomes 215.9 x
                // 279.4 mm.
                w *= 25.4F;
                h *= 25.4F;
            }
            // The smaller side is always stored as the width, so entering 297 x 210 saves 210 x
            // 297; orientation lives only in the landscape flag.
            if (w > h) {
                float t = w;
                w = h;
                h = t;
            }
            paperSize.widths[4] = w;
            paperSize.heights[4] = h;
        }
        paperSize.bleed = bleedCheck.isChecked();
    }

    public void updateControls() {
        if (paperSize.metric) {
            unitGroup.check(R.id.rad_metric);
        } else {
            unitGroup.check(R.id.rad_imperial);
        }
        orientationGroup.check(paperSize.landscape ? R.id.rad_landscape : R.id.rad_portrait);

        paperSizeSpinner.setSelection(paperSize.sizeIndex);
        widthEdit.setText(paperSize.getWidthText());
        heightEdit.setText(paperSize.getHeightText());

        unitLabel1.setText(paperSize.metric ? "mm" : "in");
        unitLabel2.setText(paperSize.metric ? "mm" : "in");

        // Reads back the position just set, so the custom fields and bleed are editable only for
        // index 4.
        if (paperSizeSpinner.getSelectedItemPosition() == 4) {
            widthEdit.setEnabled(true);
            heightEdit.setEnabled(true);
            bleedCheck.setEnabled(true);
        } else {
            widthEdit.setEnabled(false);
            heightEdit.setEnabled(false);
            bleedCheck.setEnabled(false);
        }

        // The bleed state is restored even when the checkbox is disabled for a preset size.
        bleedCheck.setChecked(paperSize.bleed);
    }

    @Override
    public void onClick(View view) {

    }
}
