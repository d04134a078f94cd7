/*
 * Lists the matching files of one folder and shares the tapped one. onCreate turns the FILTER
 * extra into a regex, then keeps the sorted matching plain files in files and their names in a
 * parallel list for the ArrayAdapter. Because the two lists stay parallel, a row position indexes
 * both.
 */
package com.norritec.fm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import query.EventQuery;

/**
 * File manager: lists the files of the folder DEF_FILE_OR_PATH whose names match FILTER (a "*.*" style
 * pattern); a tap shares the file.
 */
public class fileManager_activity extends MyLangCompat implements AdapterView.OnItemClickListener {
    public final ArrayList<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        Bundle b = getIntent().getExtras();
        // Glob to regex: "*.pdf" becomes ".*\.pdf". Dots are escaped first so that the dots added
        // for * and ? stay wildcards.
        String pattern = b.getString("FILTER", "*").replace(".", "\\.").replace("*", ".*").replace("?", ".");
        // listFiles returns null when the path is not a readable directory, including the empty
        // default, and the list then stays empty.
        File[] all = new File(b.getString("DEF_FILE_OR_PATH", "")).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (all != null) {
            // File ordering compares path names, so the rows appear in name order within the
            // folder.
            Arrays.sort(all);
            for (File f : all) {
                // Subfolders are skipped, and matches requires the whole name to fit the pattern,
                // not just part of it.
                if (f.isFile() && f.getName().matches(pattern)) {
                    files.add(f);
                    names.add(f.getName());
                }
            }
        }
        ListView lv = findViewById(R.id.lv_files);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventQuery.shareFile(this, files.get(position).getAbsolutePath());
    }
}
