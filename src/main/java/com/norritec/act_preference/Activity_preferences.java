/*
 * Shows the settings screen. onCreate loads PreferenceData, which also applies the saved night
 * mode, and gives a MultiViewAdapter in mode 2 both this activity and that data. Row taps go to
 * onItemTap, which acts only on row 0: it lists the LanguageItem names with the current language
 * checked. Picking one stores the new index through LangPrefData and recreates the activity so it
 * is rebuilt in that language.
 */
package com.norritec.act_preference;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norritec.act_lang.LangPrefData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import java.util.ArrayList;

import language.LanguageItem;
import moreapp.ui.MultiViewAdapter;

/**
 * Preferences list (MultiViewAdapter mode 2). Tapping the language row lists the languages; the
 * pick is saved and the screen is recreated in that language.
 */
public class Activity_preferences extends MyLangCompat {
    /**
     * Held for the anonymous dialog listener, where this would mean the listener rather than the
     * activity.
     */
    public final Activity_preferences activity = this;
    public ListView lv;
    public MultiViewAdapter adapter;
    public PreferenceData pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.SETTING));
        lv = new ListView(this);
        setContentView(lv);
        pref = new PreferenceData(this);
        adapter = new MultiViewAdapter(2);
        adapter.inflater = LayoutInflater.from(this);
        adapter.data = this;
        adapter.state = pref;
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTap(position);
            }
        });
    }

    public void onItemTap(int position) {
        // Only the first row, the language row, reacts; taps on any other row return here without
        // effect.
        if (position != 0) {
            return;
        }
        ArrayList<LanguageItem> items = LanguageItem.getLanguageItemArrayList(this);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle(R.string.LANGUAGE)
                .setSingleChoiceItems(names, pref.language.index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LangPrefData lpd = new LangPrefData(activity);
                        lpd.selectedIndex = which;
                        lpd.save(activity);
                        // The dialog is closed first; recreate then reruns onCreate, so
                        // PreferenceData and the titles are reloaded under the new language.
                        dialog.dismiss();
                        activity.recreate();
                    }
                }).show();
    }
}
