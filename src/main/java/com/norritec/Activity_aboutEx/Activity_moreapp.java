/*
 * Builds the more-apps screen. onCreate reads the raw resource line by line into sections, adding
 * each item line to the section opened last. It then hands that list to a MultiViewAdapter in mode
 * 0 over a plain ListView. A tap fetches the row's MoreAppItem through the adapter and opens its
 * url with whatever app handles ACTION_VIEW.
 */
package com.norritec.Activity_aboutEx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import moreapp.ui.MoreAppItem;
import moreapp.ui.MoreAppSection;
import moreapp.ui.MultiViewAdapter;

/**
 * The developer's other apps (MultiViewAdapter mode 0), read from res/raw/moreapp: a line without
 * '|' starts a section, "title|description|url" adds an item to it. A tap opens the item's url.
 */
public class Activity_moreapp extends MyLangCompat {
    public ListView lv;
    public MultiViewAdapter adapter;
    public final ArrayList<MoreAppSection> sections = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.MORE_APP_FROM_DEVELOPER));
        lv = new ListView(this);
        setContentView(lv);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.moreapp), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                // The line is trimmed, then split on a literal '|', which is escaped because split
                // takes a regex: "Title|Text|url" gives three fields and a heading gives one.
                String[] f = line.trim().split("\\|");
                // Fields past the third are ignored. A blank line splits to one empty field and is
                // skipped. An item line that comes before any heading makes sections.get(-1)
                // throw, so the file has to start with a section line.
                if (f.length >= 3) {
                    sections.get(sections.size() - 1).moreAppItemList.add(new MoreAppItem(R.drawable.icon92, f[0], f[1], f[2]));
                } else if (!f[0].isEmpty()) {
                    sections.add(new MoreAppSection(f[0]));
                }
            }
        } catch (IOException e) {
            // A read error drops everything parsed so far, so the screen shows an empty list
            // rather than a partial one.
            sections.clear();
        }
        adapter = new MultiViewAdapter(0);
        adapter.inflater = LayoutInflater.from(this);
        adapter.data = sections;
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's getItem returning a MoreAppItem for the tapped
                // position.
                MoreAppItem item = (MoreAppItem) adapter.getItem(position);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
            }
        });
    }
}
