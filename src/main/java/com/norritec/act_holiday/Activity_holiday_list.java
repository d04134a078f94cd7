/*
 * Lists the holidays stored for one year and one region, adds or edits them through the edit
 * screen, and imports a region's holidays from a text file. Two spinners choose the year and the
 * region, and loadHolidays queries the holiday table with both and refreshes the adapter. Results
 * come back in onActivityResult. Request 1000 inserts or updates one row. Request 1001 copies the
 * chosen file into the share folder, parses it, and stores a region with its holidays. onResume
 * reloads the list, so rows written from a result show once the screen resumes.
 */
package com.norritec.act_holiday;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.RowClickListener;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_cal_main.RegionData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import adapter.EventListAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.calendar.ui2.DeleteItemListener;
import app.util.ScanLogListener;
import selection.SpinnerSelectionListener;

import database.EventDatabaseHelper;

public class Activity_holiday_list extends MyLangCompat implements View.OnClickListener {
    public final Activity_holiday_list self;
    public Spinner yearSpinner, regionSpinner;
    public ImageButton importButton;
    public ListView listView;
    public EventListAdapter adapter;
    /**
     * A region spinner position is used directly as an index into regions, so the order built in
     * loadRegions must match the spinner's entries.
     */
    public ArrayList holidays = new ArrayList<HolidayData>();
    public ArrayList regions = new ArrayList<RegionData>();
    public ArrayAdapter regionAdapter;

    /**
     * Request code for the holiday edit screen.
     */
    final int EDIT_REQUEST_CODE = 1000;

    /**
     * Set in onCreate; it supplies the share folder that imported files are copied into.
     */
    public Myapp app;

    public Activity_holiday_list() {
        self = this;
    }


    public final void loadHolidays() {
        // Spinner positions map to years from 2020, so position 5 gives 2025. onCreate chooses the
        // starting position the same way.
        int year = yearSpinner.getSelectedItemPosition() + 2020;
        // For year 2025 and a region with id 3, the clause reads where year=2025 AND REGION_ID=3.
        String str = "where year=" + year;
        int region_selected = regionSpinner.getSelectedItemPosition();
        // Needs a non-empty region list and a valid selection; a position of -1 from an empty
        // spinner makes get throw.
        RegionData region = (RegionData) regions.get(region_selected);
        str += " AND REGION_ID=" + region.id;

        Log.d("ziprecovery", "load_db: where = " + str);

        holidays = android.support.v4.media.session.f_2.queryHolidays(self, str, "order by DATE ASC");

        // The adapter receives the new list object instead of a copy into its old list, so its
        // reference is reset on each load before it is notified.
        adapter.list = holidays;
        adapter.notifyDataSetChanged();
    }

    public final void loadRegions() {
        regions = b0_2.queryRegions(self, "order by id ASC");

        // Move the first region to the end of spinner
        RegionData rg = (RegionData) regions.get(0);
        // Ids ordered 1, 2, 3 become 2, 3, 1, so spinner position 0 selects region 2. get(0)
        // throws if the query returns no rows.
        regions.remove(0);
        regions.add(rg);

        // load spinner region
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            RegionData r = (RegionData) regions.get(i);
            list.add(r.name);
        }
        // Names are added in the same order as regions, which keeps spinner positions and list
        // indices aligned.
        regionAdapter = new ArrayAdapter<String>(self, android.R.layout.simple_spinner_item, list);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces the spinner's entries, so a region added by an import
        // appears.
        regionSpinner.setAdapter(regionAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean rc;
        // Only a confirmed result from the edit screen enters this branch. A cancel skips it, and
        // since its request code is not 1001 it changes nothing.
        if ((requestCode == EDIT_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            Bundle extras = data.getExtras();
            if (extras == null)
                return;

            HolidayData hb = extras.getParcelable("holiday");
            boolean add_mode = extras.getBoolean("addmode");
            int region_selected = regionSpinner.getSelectedItemPosition();
            // Read before the branch but used only when adding.
            RegionData region = (RegionData) regions.get(region_selected);
            // Only new holidays take the region currently selected in the spinner. Edited ones
            // keep the region carried in the parcel.
            if (add_mode) {
                hb.region = region;
                // An empty name skips the insert. The edit screen already returns no result for a
                // blank name.
                if (hb.name.length()!=0) {
                    // look up an existing holiday with the same name
                    long i = -1;
                    // The name match ignores case and is limited to the holiday's year and region.
                    // If any row matches, i holds the last matching id and the add is dropped
                    // without notice.
                    SQLiteOpenHelper helper = new EventDatabaseHelper(self);
                    SQLiteDatabase db = helper.getReadableDatabase();
                    if (db != null) {
                        try {
                            Calendar day = Calendar.getInstance();
                            day.setTimeInMillis(hb.dateMillis);
                            // The year comes from the holiday's date, not from the year spinner,
                            // so the duplicate check uses the year the date falls in.
                            Cursor cursor = db.rawQuery("SELECT * FROM holiday where NAME = ? COLLATE NOCASE AND YEAR = ? AND REGION_ID = ?",
                                    new String[]{hb.name, String.valueOf(day.get(Calendar.YEAR)), String.valueOf(hb.region.id)});
                            if (cursor.moveToFirst()) {
                                do {
                                    i = cursor.getLong(cursor.getColumnIndex("id"));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        } catch (Exception e) {
                            Log.i("ziprecovery", e.getMessage());
                        }
                        // Helper and database are closed even when the query threw, because the
                        // catch above swallows the error.
                        helper.close();
                        db.close();
                    }
                    // Insert only when no holiday with this name exists in that year and region.
                    if (i == -1) {
                        SQLiteOpenHelper helper1 = new EventDatabaseHelper(self);
                        SQLiteDatabase wdb = helper1.getWritableDatabase();
                        if (wdb != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(hb.dateMillis);
                            ContentValues values = new ContentValues();
                            // YEAR is derived from DATE in the default time zone, so midnight on 1
                            // January 2025 local time gives 2025. loadHolidays filters on this
                            // column.
                            values.put("YEAR", cal.get(Calendar.YEAR));
                            values.put("REGION_ID", hb.region.id);
                            values.put("NAME", hb.name);
                            values.put("DATE", hb.dateMillis);
                            Bitmap thumbnail = hb.bitmap;
                            if (thumbnail != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument 100 does not change the
                                // stored bytes.
                                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                values.put("THUMBNAIL", stream.toByteArray());
                            }
                            // insert returns the new row id, or -1 on failure. The list shows the
                            // row only after the reload in onResume.
                            hb.id = wdb.insert("holiday", null, values);
                            helper1.close();
                            wdb.close();
                            Log.v("ziprecovery", "Insert event : " + hb.name + ", id=" + hb.id);
                        }
                    }
                }
            } else {
                //edit event
                SQLiteOpenHelper helper = new EventDatabaseHelper(self);
                SQLiteDatabase wdb = helper.getWritableDatabase();
                // A holiday whose id is -1 is not written.
                if (wdb != null && hb.id != -1) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(hb.dateMillis);
                    ContentValues values = new ContentValues();
                    values.put("YEAR", cal.get(Calendar.YEAR));
                    values.put("REGION_ID", hb.region.id);
                    values.put("NAME", hb.name);
                    values.put("DATE", hb.dateMillis);
                    Bitmap thumbnail = hb.bitmap;
                    if (thumbnail != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        values.put("THUMBNAIL", stream.toByteArray());
                    }
                    // The where clause selects one row by id, and every listed column is
                    // overwritten from the returned parcel.
                    int rows = wdb.update("holiday", values, "id=" + hb.id, null);
                    helper.close();
                    wdb.close();
                    Log.v("ziprecovery", "Update event : " + hb.name + ", id=" + hb.id + ", rows affected=" + rows);
                }
            }

        }

        // Import holiday file
        if (requestCode == 1001 && resultCode == RESULT_OK && null != data) {
            // The data URI arrives as a string and is parsed back. An empty string ends the import
            // before any copy.
            String FilePath = data.getDataString();
            Log.v("ziprecovery", "path=" + FilePath);
            if (FilePath.length() == 0)
                return;

            Uri uri = Uri.parse(FilePath);

            // get filename ,may be content or file path
            String scheme = uri.getScheme();
            String filename = "";
            // A file URI gives its last path segment. A content URI gives the display name from
            // the provider's first row. Any other scheme leaves the name empty, which becomes
            // ".txt" below.
            if (scheme.equals("file")) {
                filename = uri.getLastPathSegment();
            } else if (scheme.equals("content")) {
                Cursor cursor = self.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        cursor.moveToFirst();
                        filename = cursor.getString(columnIndex);
                    }
                }
                if (cursor != null) cursor.close();
            }

            // A name without the suffix gets one, so holidays.csv becomes holidays.csv.txt.
            if (!filename.endsWith(".txt")) {
                filename += ".txt";
            }
            // keep only the last path part so the copy stays in the share folder
            filename = new File(filename).getName();


            // copy to the app's share folder
            final int BUFSIZE = 4 * 1024;
            // Opening a FileOutputStream truncates, so a file of the same name in the share folder
            // is overwritten.
            String path = app.getShareFolderPath() + "/" + filename;
            byte[] buffer = new byte[BUFSIZE];
            Message msg = new Message();
            File copied = new File(path);


            // Reading through the content resolver's descriptor works for both file and content
            // URIs. Every stream is closed, on an error too.
            try (ParcelFileDescriptor pfd = self.getContentResolver().openFileDescriptor(uri, "r");
                 FileInputStream inStream = new FileInputStream(pfd.getFileDescriptor());
                 BufferedInputStream bis = new BufferedInputStream(inStream);
                 FileOutputStream out = new FileOutputStream(copied);
                 BufferedOutputStream o = new BufferedOutputStream(out)) {
                // The output stream has already created the file here. rc ends true only when the
                // loop finishes without an exception.
                rc = copied.createNewFile();
                int n;
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                while ((n = bis.read(buffer)) > 0) {
                    o.write(buffer, 0, n);
                }
                rc = true;
            } catch (FileNotFoundException e) {
                rc = false;
                if (e.getMessage() != null) {
                    Log.e("ziprecovery", "Error = " + e.getMessage());
                    msg.obj = e.getMessage();
                }
            } catch (IOException e) {
                rc = false;
                if (e.getMessage() != null) {
                    Log.e("ziprecovery", "Error = " + e.getMessage());
                    msg.obj = e.getMessage();
                }
            }

            // call media scanner to scan file
            MediaScannerConnection.scanFile(self, new String[]{path, path}, null, new ScanLogListener(0));
            // msg only carries the outcome and the error text to the dialog below.
            msg.arg1 = rc ? 1 : 0;
            // A failed copy shows its error and imports nothing.
            if (!rc) {
                // msg.obj stays null when the exception had no message.
                b0_2.showMessage(self, getString(R.string.MESSAGE), (String) msg.obj);
                return;
            }

            // Import holiday file from the copied file
            ArrayList<HolidayData> holiday_list = new ArrayList<HolidayData>();
            // Parsing runs only after a full copy. A missing file ends in the catch below, before
            // the database is touched.
            try {
                // The copied file is read back as UTF-8, line by line.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                String line;
                String region_name = "";
                try {
                    line = br.readLine();
                    String[] parts;
                    if (line != null) {
                        // The first line is a header. Text after its first comma names the region,
                        // so "region, Region A" gives "Region A"; text before the comma is
                        // ignored.
                        parts = line.split(",", 2);
                        if (parts.length == 2) {

                            region_name = parts[1].trim();
                        }
                    }

                    // start at 2nd line
                    if (line != null && line.length() != 0) {
                        // Without a region name nothing is parsed, yet the empty list still
                        // reaches the insert step and the done message is shown.
                        if (region_name.length() != 0) {
                            RegionData nd = new RegionData();
                            nd.name = region_name;
                            // Every parsed holiday below refers to this same RegionData object
                            // after this call.
                            b0_2.insertRegion(self, nd);

                            while ((line = br.readLine()) != null) {
                                // The limit of 2 keeps commas inside the name, so "2025-12-26,
                                // Day, second" gives the name "Day, second". A line without a
                                // comma, such as an empty line, is skipped.
                                parts = line.split(",", 2);
                                if (parts.length == 2) {
                                    String date_str = parts[0].trim();
                                    String event_name = parts[1].trim();
                                    HolidayData hd = new HolidayData();
                                    hd.region = nd;
                                    hd.name = event_name;
                                    // The format is yyyy-MM-dd in the default time zone.
                                    // SimpleDateFormat is lenient by default, so a month of 13
                                    // rolls into the next year. A line with an unparsable date
                                    // is skipped.
                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = null;
                                    long tick = 0;
                                    try {
                                        // parse reads from the start of the string and ignores
                                        // trailing text, so "2025-01-01x" still parses.
                                        date = formatter.parse(date_str);
                                        tick = date.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    hd.dateMillis = tick;
                                    holiday_list.add(hd);
                                }
                            }
                        }
                    }
                } finally {
                    // Closes the reader even when reading throws; the outer catch then drops the
                    // whole import.
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // write to database
            android.support.v4.media.session.f_2.insertHolidays(self, holiday_list);
            loadRegions();
            loadHolidays();
            b0_2.showMessage(self, getString(R.string.MESSAGE), getString(R.string.done));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == importButton) {
            Intent chooseFile;
            // Lets the user choose a file of any type; the result returns under request code 1001.
            chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("*/*");
            startActivityForResult(chooseFile, 1001);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_list);

        if (!(android.support.v4.media.session.f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();

        setResult(RESULT_CANCELED);
        listView = findViewById(R.id.lv);
        yearSpinner = findViewById(R.id.spinner_year);
        regionSpinner = findViewById(R.id.spinner_region);
        importButton = findViewById(R.id.ibtn_import);
        importButton.setOnClickListener(this);

        setTitle(getString(R.string.holiday));

        holidays = new ArrayList<HolidayData>();
        // The adapter and this activity share one list object until the first loadHolidays
        // replaces it.
        adapter = new EventListAdapter(self, R.layout.listadapter_holiday_list, holidays, 2);
        adapter.list = holidays;
        adapter.inflater = LayoutInflater.from(self);

        listView.setAdapter(adapter);
        // Regions load before the listeners are attached and before loadHolidays runs in onResume,
        // since that needs a filled region spinner.
        loadRegions();
        // In 2026 the index is 6, so the year spinner must have at least seven entries.
        int year_index = Calendar.getInstance().get(Calendar.YEAR) - 2020;
        yearSpinner.setSelection(year_index);

        yearSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        regionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        listView.setOnItemClickListener(new RowClickListener(this,6));
        listView.setOnItemLongClickListener(new DeleteItemListener(this,1));


    }

    @Override

    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_add, menu);

        return true;

    }

    @Override

    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection

        switch (item.getItemId()) {

            case R.id.menu_add:

                int year_pos = yearSpinner.getSelectedItemPosition();
                // The new holiday has no date yet; the edit screen sets it to 1 January of this
                // year.
                int year = 2020 + year_pos;
                HolidayData holiday = new HolidayData();

                Bundle bundle = new Bundle(); //bundle is something like a mail box

                bundle.putParcelable("holiday", holiday);

                bundle.putBoolean("addmode", true);

                bundle.putInt("year", year);

                Intent intent = new Intent(this, Activity_holiday_edit.class);

                intent.putExtras(bundle);

                // The result is handled by the request 1000 branch of onActivityResult.
                startActivityForResult(intent, EDIT_REQUEST_CODE);

                return true;

            default:

                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return from the edit screen or the file picker.
        // onActivityResult runs first, so rows it wrote show up here.
        loadHolidays();
    }
}
